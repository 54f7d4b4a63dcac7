package com.alronia.android.blespp.bean;

/**
 * One answer of an item: its text, its score as text, and whether the user chose it.
 */
public class SelfTestBean {
    private String question;
    private String score;
    private boolean selected;

    public String getQuestion() {
        return question;
    }

    public String getScore() {
        return score;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
