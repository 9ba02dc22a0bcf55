/*
 * Runs the app's start under Robolectric. It checks that the splash screen starts SensorActivity
 * and closes itself, then launches that activity with the same intent. The test passes when the
 * sensor list shows no sensors once its adapter is set.
 */
package com.cytelin.smartsensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cytelin.smartsensor.sensors.SensorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher's SplashActivity opens the sensor list and finishes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensSensorListAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash activity started, captured by Robolectric instead of being run.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SensorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Launching with the captured intent reproduces the real start.
        SensorActivity list = Robolectric.buildActivity(SensorActivity.class, next).setup().get();
        RecyclerView sensors = list.findViewById(R.id.sensors_list);
        // The adapter may be set after setup returns, so the test waits until it appears.
        TestUtil.idleUntil(() -> sensors.getAdapter() != null);
        // A fresh install has no stored sensors.
        assertEquals(0, sensors.getAdapter().getItemCount());
    }
}
