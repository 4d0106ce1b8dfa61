/*
 * Checks the app's first screen: launching shows the welcome screen, and a click on its skip view
 * starts the main screen and finishes the welcome one, as read from Robolectric's record of
 * started activities.
 */
package com.garraria.tureself;

import android.app.Activity;

import com.garraria.tureself.activity.home.WelcomeActivity;
import com.garraria.tureself.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void launcherShowsWelcomeAndSkipGoesIntoTheApp() throws Exception {
        Activity welcome = TestSupport.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
