package com.alronia.android.blespp.bean;

/**
 * One exercise of the list: its mode key (title), mode id, picture and description.
 */
public class ItemBean {
    private String title;
    private String id;
    private int imgId;
    private String desc;

    public ItemBean(String title, String id, int imgId, String desc) {
        this.title = title;
        this.id = id;
        this.imgId = imgId;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }

    public String getDesc() {
        return desc;
    }
}
