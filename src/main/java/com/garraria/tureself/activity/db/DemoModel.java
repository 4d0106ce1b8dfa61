package com.garraria.tureself.activity.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * Where the chat's data is kept: the contacts go to UserDao.
 */
public class DemoModel {
    protected Context context;

    public DemoModel(Context ctx) {
        context = ctx;
    }

    public boolean saveContact(EaseUser user) {
        new UserDao(context).saveContact(user);
        return true;
    }

    public Map<String, EaseUser> getContactList() {
        return new UserDao(context).getContactList();
    }
}
