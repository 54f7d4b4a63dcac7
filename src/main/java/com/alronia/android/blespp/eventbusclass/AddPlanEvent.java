package com.alronia.android.blespp.eventbusclass;

import com.alronia.android.blespp.bean.ItemBean;

/**
 * Asks to add an exercise to a plan; position 0 to 2 is plan one to three.
 */
public class AddPlanEvent {
    private ItemBean bean;
    private int position;

    public AddPlanEvent(ItemBean bean, int position) {
        this.bean = bean;
        this.position = position;
    }

    public ItemBean getBean() {
        return bean;
    }

    public int getPosition() {
        return position;
    }
}
