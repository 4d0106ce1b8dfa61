/*
 * Stores and reads the logged-in user's chat contacts in SQLite. Each call opens a new helper
 * whose database file name is built from the uid currently held in SharedPreferenceUtil, so
 * switching users switches databases, and then closes it. saveContact inserts a row or replaces
 * the one with the same username. getContactList reads every row into a map.
 */
package com.garraria.tureself.activity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat contacts of the logged-in user, kept in SQLite (one database per user): id, nickname, avatar.
 */
public class UserDao {
    private final Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    private SQLiteOpenHelper helper() {
        // The file name is read again on every call, so contacts always go to the database of
        // whoever is logged in at that moment.
        return new SQLiteOpenHelper(context, SharedPreferenceUtil.getStringData(MyUrl.uid) + "_contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // username is the primary key, so replace in saveContact overwrites an earlier row
                // for the same user instead of adding a second one.
                db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNickname());
        values.put("avatar", user.getAvatar());
        SQLiteOpenHelper helper = helper();
        try {
            // replace deletes any row with the same username and inserts the new values.
            helper.getWritableDatabase().replace("users", null, values);
        } finally {
            helper.close();
        }
    }

    public Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        SQLiteOpenHelper helper = helper();
        // try-with-resources closes the cursor, and finally closes the helper; with no rows the
        // method returns an empty map, not null.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT username, nick, avatar FROM users", null)) {
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(0));
                user.setNickname(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                // Keyed by username; usernames are unique under the primary key, so no entry
                // overwrites another.
                users.put(user.getUsername(), user);
            }
        } finally {
            helper.close();
        }
        return users;
    }
}
