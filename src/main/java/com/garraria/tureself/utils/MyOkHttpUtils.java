package com.garraria.tureself.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

public class MyOkHttpUtils {
    /**
     * The request protocol: the map ("mapping" = the action, plus its parameters) becomes a JSON object
     * with its keys in ASCII order and every value as a string, and the ciphertext is that JSON's UTF-8
     * bytes in standard Base64 without line breaks. The server decodes it the same way.
     */
    public static String stringToAscii(Map<String, ?> map) {
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        byte[] json = new Gson().toJson(sorted).getBytes(Charset.forName("UTF-8"));
        return Base64.encodeToString(json, Base64.NO_WRAP);
    }
}
