package com.waychel.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTintManagerTest {

    @Test
    public void tintsOnlyTheEnabledBars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int red = activity.getResources().getColor(android.R.color.holo_red_dark);
        activity.getWindow().setStatusBarColor(Color.BLUE);
        activity.getWindow().setNavigationBarColor(Color.BLUE);

        StatusBarTintManager tintManager = new StatusBarTintManager(activity);
        tintManager.setStatusBarTintResource(android.R.color.holo_red_dark);
        assertNotEquals(red, activity.getWindow().getStatusBarColor());

        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintResource(android.R.color.holo_red_dark);
        assertEquals(red, activity.getWindow().getStatusBarColor());
        assertEquals(Color.BLUE, activity.getWindow().getNavigationBarColor());

        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintResource(android.R.color.holo_red_dark);
        assertEquals(red, activity.getWindow().getNavigationBarColor());
    }
}
