/*
 * Declares the two command-text builders that the label-mapping delegate and the plain formatter
 * both implement.
 */
package com.alronia.android.blespp.blockly.command;

public interface CommandInterface {
    String getLedStr(String index, String red, String green, String blue);
    String getBeepStr(String freq, String rhythm);
}
