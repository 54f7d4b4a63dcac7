package com.alronia.android.blespp.bean;

/**
 * One message of the list; the id is a String, as MsgDetailActivity reads it back.
 */
public class MsgBean {
    private String title;
    private String content;
    private String id;
    private String time;

    public MsgBean(String title, String content, String id, String time) {
        this.title = title;
        this.content = content;
        this.id = id;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }
}
