package com.garraria.tureself.app;

import android.app.Application;
import android.content.Context;

import com.garraria.tureself.activity.db.HxEaseuiHelper;

/**
 * The application: keeps the context that the utilities and screens reach through mContext,
 * and sets up at start what the app's parts need.
 */
public class MyAppliaction extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        HxEaseuiHelper.getInstance().init(this);
    }
}
