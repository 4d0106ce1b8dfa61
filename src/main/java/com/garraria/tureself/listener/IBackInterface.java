package com.garraria.tureself.listener;

import android.support.v4.app.Fragment;

/** The hosting activity learns which fragment is on top. */
public interface IBackInterface {
    void setSelectedFragment(Fragment selectedFragment);
}
