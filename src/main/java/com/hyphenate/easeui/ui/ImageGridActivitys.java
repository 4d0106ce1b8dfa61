/*
 * Shows an ImageGridFragment filling the window's content area, adding it once under a tag so that
 * recreation reuses the instance the fragment manager restores.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ImageGridActivitys extends FragmentActivity {
    private final static String TAG = "ImageGridActivitys";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);

        // Adding only when missing avoids stacking a second grid over the fragment restored on
        // recreation.
        if (fragment == null) {
            //initialise fragment
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, new ImageGridFragment(), TAG);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Calling super lets FragmentActivity forward results to the fragments that requested
        // them.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
