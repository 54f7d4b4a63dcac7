/*
 * Adds to the base answer one user record with sn, name, sex and doctor, all kept as strings.
 */
package com.alronia.android.blespp.resp;

/**
 * The user the server answers on register and login.
 */
public class RegisterResp extends BaseResp {
    /**
     * A single object, not a list, unlike the other answers' data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The fields have getters only, so a record is not changed after it is read.
         */
        private String sn;
        private String name;
        private String sex;
        private String doctor;

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getDoctor() {
            return doctor;
        }
    }
}
