package com.garraria.tureself.app;

import android.support.v4.content.FileProvider;

import com.garraria.tureself.TestSupport;

import com.tsy.sdk.pay.PayStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The application as Robolectric runs it for the tests (found by its name): each test starts as a fresh start of
 * the app would. What earlier tests leave in the process goes: their screens, never destroyed, stay registered on
 * the default EventBus; a ButterKnife click whose re-enabling was still queued when the looper was reset would
 * drop every later click; the last click's time would make the first click look too fast; screens that they
 * started and never opened would stand first in the queue of started screens; a payment that a test let through stays unpaid again;
 * FileProvider would keep the folders of the first test that used it.
 */
public class TestMyAppliaction extends MyAppliaction implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TestSupport.forgetLastClick();
        Shadows.shadowOf(this).clearNextStartedActivities();
        PayStandIn.payment = null;
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
