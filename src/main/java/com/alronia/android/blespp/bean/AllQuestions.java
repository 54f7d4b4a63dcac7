/*
 * Holds a list of SelfTestSingleQuestion objects behind one getter and one setter, and stores the
 * list reference exactly as it is passed in.
 */
package com.alronia.android.blespp.bean;

import java.util.List;

public class AllQuestions {
    private List<SelfTestSingleQuestion> allQuestions;


    public List<SelfTestSingleQuestion> getAllQuestions() {
        return allQuestions;
    }

    public void setAllQuestions(List<SelfTestSingleQuestion> allQuestions) {
        this.allQuestions = allQuestions;
    }
}
