/*
 * Builds command strings by joining the arguments unchanged, with no quoting and no checks. For
 * example, getLedStr("1", "2", "3", "4") gives setLed(1, 2, 3, 4).
 */
package com.alronia.android.blespp.blockly;

public class BlockTestCommand {

    public static final String OPEN_LIGHT = "mymodule.set_led(0x07, 0x02)";

    public static final String OFF_LIGHT = "mymodule.set_led(0x07, 0x00)";


    //转动指令
    public static String getSpinStr(String speed) {
        return "mymodule.set_pwm(" + speed + ")";
    }

    public static String getLedStr(String index, String red, String green, String blue) {
        return "setLed(" + index + ", " + red + ", " + green + ", " + blue + ")";
    }

    public static String getBeepStr(String freq, String rhythm) {
        return "setBeep(" + freq + ", " + rhythm + ")";
    }
}
