package com.garraria.tureself.bean;

/**
 * Answer to toolPay with payTool "zfb": msg is the Alipay order string.
 */
public class ZhiFuBaoBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
