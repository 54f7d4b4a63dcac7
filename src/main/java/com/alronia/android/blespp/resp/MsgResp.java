/*
 * Adds to the base answer a list of messages. Each message's id, title, content and creation time
 * are read as plain strings, and nothing is parsed or checked here.
 */
package com.alronia.android.blespp.resp;

import java.util.List;

/**
 * The user's messages.
 */
public class MsgResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        /**
         * The time is kept as text, so any formatting of it is up to the caller.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
