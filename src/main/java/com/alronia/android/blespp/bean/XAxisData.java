package com.alronia.android.blespp.bean;

import java.util.Locale;

/**
 * A time of day for the chart's x axis labels and the upload's start and end times.
 */
public class XAxisData {
    private int hours;
    private int minutes;
    private int seconds;

    public XAxisData(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * "HH:mm:ss", e.g. 9:05:30 gives "09:05:30".
     */
    public String getFormatDate() {
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
