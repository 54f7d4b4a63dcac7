package com.alronia.android.blespp.resp;

import java.util.List;

/**
 * The user's plans: jid is the plan number 1 to 3, pid its mode ids joined by commas.
 */
public class GetPlanResp extends BaseResp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String jid;
        private String pid;

        public String getJid() {
            return jid;
        }

        public String getPid() {
            return pid;
        }
    }
}
