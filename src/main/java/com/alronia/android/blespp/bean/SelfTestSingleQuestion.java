package com.alronia.android.blespp.bean;

import java.util.List;

/**
 * One item of a scale: its title and its answers.
 */
public class SelfTestSingleQuestion {
    private String title;
    private List<SelfTestBean> questions;

    public String getTitle() {
        return title;
    }

    public List<SelfTestBean> getQuestions() {
        return questions;
    }
}
