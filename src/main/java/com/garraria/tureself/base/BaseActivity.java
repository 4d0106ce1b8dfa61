/*
 * Base of the screens. onCreate sets the subclass's layout, creates the status-bar helper, binds
 * the annotated views and then calls initView and initData in that order, so subclasses can use
 * the bound views and mImmersionBar in both. It also offers a toast, a plain activity start, a GPS
 * check and a runtime permission request whose result reaches one listener.
 */
package com.garraria.tureself.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garraria.tureself.listener.PermissionListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Every screen: lays out getLayoutContentId(), sets up the bars, binds the views, then runs
 * initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 1;
    /**
     * Created but not applied here; subclasses configure it and call init themselves in initView.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Holds only the latest request's listener; a new request replaces it.
     */
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since binding looks views up in it.
        setContentView(getLayoutContentId());
        mImmersionBar = ImmersionBar.with(this);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getLayoutContentId();

    public abstract void initView();

    public abstract void initData();

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // False when there is no location service, as well as when the GPS provider is off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void requestRunPermisssion(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Below API 23 permissions are granted at install, so the listener is told at once, inside
        // this call; otherwise only the missing permissions are asked for.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to the superclass.
        if (requestCode != PERMISSION_REQUEST || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // grantResults and permissions share indexes, so each denied entry names its permission. A
        // single denial sends the whole denied list to onDenied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }
}
