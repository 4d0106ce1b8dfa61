package com.garraria.tureself.utils;

/** Where the backend is, and the keys under which the app keeps the user's settings. */
public class MyUrl {
    /** The server's address is a setting: loopback unless the system property tureself.server names another. */
    public static String host = System.getProperty("tureself.server", "http://127.0.0.1:8800");
    public static String url = host + "/api";
    public static String upImage = host + "/upImage";
    public static String saved = host + "/saved";
    /** The page a share link opens; the uid is appended. */
    public static String fenXiang = host + "/share?uid=";
    /** The WeChat app id that the pay service is started with: a setting. */
    public static String AppId = System.getProperty("tureself.wxAppId", "wx0000000000000000");

    /** The logged-in user: every login stores it under this key, and every screen reads it from there. */
    public static final String uid = "uid";
    public static final String UID = uid;
    public static final String AUDIT = "audit";
    public static final String CLASS = "class";
    public static final String STATE = "state";
    public static final String LON = "lon";
    public static final String LAT = "lat";
    public static final String Province = "province";
    public static final String City = "city";
    public static final String District = "district";
    public static final String Youke = "youke";
}
