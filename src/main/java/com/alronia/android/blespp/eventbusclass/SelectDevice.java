package com.alronia.android.blespp.eventbusclass;

/**
 * The device picked on the scan screen of the block editor.
 */
public class SelectDevice {
    private String address;
    private String name;

    public SelectDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
