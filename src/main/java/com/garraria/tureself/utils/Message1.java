package com.garraria.tureself.utils;

/** The EventBus message between screens: one word that says what happened. */
public class Message1 {
    private final String str;

    public Message1(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
