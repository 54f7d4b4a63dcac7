/*
 * A reply that adds a data list to BaseResp; each DataBean keeps sid, score, createTime and detail
 * as strings, readable only through getters.
 */
package com.alronia.android.blespp.resp;

import java.util.List;

/**
 * The latest score of each scale (sid 1 to 4) with its answers.
 */
public class ScoreResp extends BaseResp {
    /**
     * No value is set here, so getData returns null until the list is filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sid;
        private String score;
        private String createTime;
        private String detail;

        public String getSid() {
            return sid;
        }

        public String getScore() {
            return score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetail() {
            return detail;
        }
    }
}
