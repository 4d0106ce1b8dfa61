package com.garraria.tureself.activity.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garraria.tureself.utils.LogUtils;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.easeutils.MyUrls;

import java.util.Map;

/**
 * Sets up the chat: starts the chat client, keeps it logged in as the app's user (under
 * MyUrls.exChange(uid)) whenever the app knows one, and holds that user's chat contacts.
 */
public class HxEaseuiHelper {
    /** The preferences file in which SharedPreferenceUtil keeps the logged-in uid. */
    private static final String APP_PREFERENCES = "tureself";
    private static HxEaseuiHelper instance;

    private DemoModel demoModel;
    private Map<String, EaseUser> contactList;
    /** Kept here: the preferences hold their listeners only weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener uidListener;

    public synchronized static HxEaseuiHelper getInstance() {
        if (instance == null) {
            instance = new HxEaseuiHelper();
        }
        return instance;
    }

    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        demoModel = new DemoModel(appContext);
        EMClient.getInstance().init(appContext, new EMOptions());
        uidListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key == null || MyUrl.uid.equals(key)) {
                    loginChat();
                }
            }
        };
        appContext.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(uidListener);
        loginChat();
    }

    /** Logs the chat in as the stored user, or out when none is stored. */
    private void loginChat() {
        contactList = null;
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        if (TextUtils.isEmpty(uid)) {
            EMClient.getInstance().logout(true);
            return;
        }
        final String chatName = MyUrls.exChange(uid);
        if (chatName.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        EMClient.getInstance().getOptions().setRestServer(MyUrl.host);
        EMClient.getInstance().login(chatName, chatName, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("HxEaseuiHelper", "chat login " + chatName);
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.d("HxEaseuiHelper", "chat login failed " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The logged-in user's chat contacts by app user id, read from the device the first time. */
    public Map<String, EaseUser> getContactList() {
        if (contactList == null) {
            contactList = demoModel.getContactList();
        }
        return contactList;
    }
}
