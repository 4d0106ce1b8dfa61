/*
 * Part of the stand-in for the Easemob chat SDK (com.hyphenate.chat), which no registry here serves: the
 * conversations and messages of one chat user, kept on the device in SQLite as the SDK keeps them (one
 * database per user), and the relay position up to which that user's messages have been fetched.
 */
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class EMStore extends SQLiteOpenHelper {
    private static final String COLUMNS = "msg_id, msg_from, msg_to, type, direct, status, msg_time, unread, body";

    EMStore(Context context, String user) {
        super(context, "em_" + user + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE conversation (id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE message (msg_id TEXT PRIMARY KEY, conversation TEXT, msg_from TEXT, msg_to TEXT,"
                + " type TEXT, direct TEXT, status TEXT, msg_time INTEGER, unread INTEGER, body TEXT)");
        db.execSQL("CREATE TABLE meta (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void addConversation(String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        getWritableDatabase().insertWithOnConflict("conversation", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    boolean hasConversation(String id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM conversation WHERE id = ?", new String[]{id})) {
            return c.moveToFirst();
        }
    }

    List<String> conversationIds() {
        List<String> ids = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id FROM conversation", null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    void deleteConversation(String id, boolean deleteMessages) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("conversation", "id = ?", new String[]{id});
        if (deleteMessages) {
            db.delete("message", "conversation = ?", new String[]{id});
        }
    }

    /** Stores the message in its conversation; false when a message with its id is already there. */
    boolean insert(EMMessage m) {
        addConversation(m.conversationId());
        ContentValues values = new ContentValues();
        values.put("msg_id", m.msgId);
        values.put("conversation", m.conversationId());
        values.put("msg_from", m.from);
        values.put("msg_to", m.to);
        values.put("type", m.type.name());
        values.put("direct", m.direct.name());
        values.put("status", m.status.name());
        values.put("msg_time", m.msgTime);
        values.put("unread", m.unread ? 1 : 0);
        values.put("body", bodyToJson(m.body).toString());
        return getWritableDatabase().insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    void updateStatus(EMMessage m) {
        ContentValues values = new ContentValues();
        values.put("status", m.status.name());
        values.put("body", bodyToJson(m.body).toString());
        getWritableDatabase().update("message", values, "msg_id = ?", new String[]{m.msgId});
    }

    List<EMMessage> messages(String conversation) {
        List<EMMessage> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS
                + " FROM message WHERE conversation = ? ORDER BY msg_time, rowid", new String[]{conversation})) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    EMMessage lastMessage(String conversation) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT " + COLUMNS
                + " FROM message WHERE conversation = ? ORDER BY msg_time DESC, rowid DESC LIMIT 1", new String[]{conversation})) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    void markRead(String conversation) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getWritableDatabase().update("message", values, "conversation = ?", new String[]{conversation});
    }

    long seq() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM meta WHERE name = ?", new String[]{"relay_seq"})) {
            return c.moveToFirst() ? Long.parseLong(c.getString(0)) : 0;
        }
    }

    void setSeq(long seq) {
        ContentValues values = new ContentValues();
        values.put("name", "relay_seq");
        values.put("value", String.valueOf(seq));
        getWritableDatabase().insertWithOnConflict("meta", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static EMMessage read(Cursor c) {
        EMMessage m = new EMMessage();
        m.msgId = c.getString(0);
        m.from = c.getString(1);
        m.to = c.getString(2);
        m.type = EMMessage.Type.valueOf(c.getString(3));
        m.direct = EMMessage.Direct.valueOf(c.getString(4));
        m.status = EMMessage.Status.valueOf(c.getString(5));
        m.msgTime = c.getLong(6);
        m.unread = c.getInt(7) == 1;
        try {
            m.body = bodyFromJson(m.type, new JSONObject(c.getString(8)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    /** The body as the relay carries it and as it is stored here. */
    static JSONObject bodyToJson(EMMessageBody body) {
        JSONObject json = new JSONObject();
        try {
            if (body instanceof EMTextMessageBody) {
                json.put("text", ((EMTextMessageBody) body).getMessage());
            } else {
                EMVideoMessageBody video = (EMVideoMessageBody) body;
                json.put("localUrl", video.localUrl);
                json.put("url", video.remoteUrl);
                json.put("thumb", video.localThumb);
                json.put("duration", video.duration);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static EMMessageBody bodyFromJson(EMMessage.Type type, JSONObject json) {
        if (type == EMMessage.Type.TXT) {
            return new EMTextMessageBody(json.optString("text"));
        }
        return new EMVideoMessageBody(json.isNull("localUrl") ? null : json.optString("localUrl"),
                json.isNull("url") ? null : json.optString("url"),
                json.isNull("thumb") ? null : json.optString("thumb"),
                json.optInt("duration"));
    }
}
