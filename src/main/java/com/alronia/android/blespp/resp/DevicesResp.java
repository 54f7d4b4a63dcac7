/*
 * Adds to the base answer a data list whose entries each carry one sid string.
 */
package com.alronia.android.blespp.resp;

import java.util.List;

/**
 * The devices (sid) the user trained with.
 */
public class DevicesResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
