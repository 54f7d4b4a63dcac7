/*
 * Formats LED and beep commands as call-style text, joining the arguments in the given order with
 * no checks.
 */
package com.alronia.android.blespp.blockly.command;

public class CommandImpl implements CommandInterface {
    @Override
    public String getLedStr(String index, String red, String green, String blue) {
        // For example, ("3", "255", "0", "0") gives "setLed(3, 255, 0, 0)".
        return "setLed(" + index + ", " + red + ", " + green + ", " + blue + ")";
    }

    @Override
    public String getBeepStr(String freq, String rhythm) {
        return "setBeep(" + freq + ", " + rhythm + ")";
    }
}
