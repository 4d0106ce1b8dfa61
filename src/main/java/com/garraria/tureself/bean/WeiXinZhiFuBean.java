package com.garraria.tureself.bean;

/**
 * Answer to toolPay with payTool "wx": msg is the object of WeChat pay parameters
 * (all values strings), handed on as JSON.
 */
public class WeiXinZhiFuBean {
    private String code;
    private Object msg;

    public String getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }
}
