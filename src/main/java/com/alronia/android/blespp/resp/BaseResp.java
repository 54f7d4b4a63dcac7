package com.alronia.android.blespp.resp;

/**
 * The server's answer: code 200 is success, any other code comes with a message.
 */
public class BaseResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
