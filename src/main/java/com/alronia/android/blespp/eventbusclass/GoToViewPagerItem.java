package com.alronia.android.blespp.eventbusclass;

/**
 * Asks the main screen to show the page at position.
 */
public class GoToViewPagerItem {
    private int position;

    public GoToViewPagerItem(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
