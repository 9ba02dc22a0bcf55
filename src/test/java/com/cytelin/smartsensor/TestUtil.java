/*
 * Shared helpers for the Robolectric tests. They reach the running application, build a standard
 * kitchen sensor, and drive the main looper until asynchronous work has landed on the main thread.
 */
package com.cytelin.smartsensor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cytelin.smartsensor.model.Sensor;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

public final class TestUtil {
    private TestUtil() {
    }

    public static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * The address AA:BB:CC:DD:EE:FF and device key ClimateS1 set here are the values the activity
     * tests advertise from and expect in the scan filter.
     */
    public static Sensor kitchen(int uid) {
        return new Sensor(uid, "Kitchen", "Climate sensor", "AA:BB:CC:DD:EE:FF", "ClimateS1", "ic_sensor_climate");
    }

    /** Runs the main looper until done holds; database reads answer from Rx's io threads. */
    public static void idleUntil(BooleanSupplier done) {
        // Polls at most 300 times with a 10 ms sleep, so about three seconds in all. It idles the
        // main looper each round so that results posted back from the io threads are delivered
        // before the next check.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Clicks, then idles: ButterKnife's debouncing listener takes the next click only after that. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
