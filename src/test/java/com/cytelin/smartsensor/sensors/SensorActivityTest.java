/*
 * Exercises SensorActivity, the list of stored sensors. On launch it asks for coarse location, and
 * a tap on a list item opens MeasureActivity. Sensors are added by hand or through a QR scan
 * intent, and both paths end by starting PreviewActivity. setUp stores two sensors and launches
 * the activity. The dialog helper polls the fragment manager by tag, and assertPreviewOpened
 * checks the next started intent.
 */
package com.cytelin.smartsensor.sensors;

import static com.cytelin.smartsensor.TestUtil.app;
import static com.cytelin.smartsensor.TestUtil.click;
import static com.cytelin.smartsensor.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.TestUtil;
import com.cytelin.smartsensor.measure.MeasureActivity;
import com.cytelin.smartsensor.model.Sensor;
import com.cytelin.smartsensor.preview.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SensorActivityTest {
    private SensorActivity activity;

    @Before
    public void setUp() {
        app().getLocalDatabase().getSensorDAO().addSensor(TestUtil.kitchen(0));
        // Garden, stored second with uid 1, is expected at list position 1.
        app().getLocalDatabase().getSensorDAO().addSensor(new Sensor(1, "Garden", "Soil sensor", "11:22:33:44:55:66", "SoilS2", "ic_sensor_soil"));
        activity = Robolectric.buildActivity(SensorActivity.class).setup().get();
        // Removes starts made during launch, so getNextStartedActivity returns only what each test
        // triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void listShowsStoredSensorsAndTapOpensThem() {
        // Launch requested coarse location with REQUEST_CODE_ASK_PERMISSIONS; the request is never
        // answered in these tests.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Constants.REQUEST_CODE_ASK_PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestCode);

        RecyclerView list = activity.findViewById(R.id.sensors_list);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("Garden", ((TextView) list.getChildAt(1).findViewById(R.id.sensor_name)).getText().toString());
        assertEquals("Soil sensor", ((TextView) list.getChildAt(1).findViewById(R.id.sensor_description)).getText().toString());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.sensor_logo)).getDrawable());

        // The tapped target is the item's card. The started intent carries the same id, name and
        // icon extras that MeasureActivityTest passes in.
        click(list.getChildAt(1).findViewById(R.id.sensor_item_card));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeasureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", -1));
        assertEquals("Garden", intent.getStringExtra("name"));
        assertEquals("ic_sensor_soil", intent.getStringExtra("icon"));
    }

    @Test
    public void addByHandChecksFieldsThenOpensPreview() {
        click(activity.findViewById(R.id.app_bar_add_button));
        // Choosing no_scan_button in the selection dialog leads to the manual new_sensor_dialog.
        click(dialog("scan_select_dialog").getView().findViewById(R.id.no_scan_button));
        DialogFragment newSensor = dialog("new_sensor_dialog");
        TextInputLayout nameLayout = newSensor.getView().findViewById(R.id.sensor_name_layout);
        TextInputLayout macLayout = newSensor.getView().findViewById(R.id.sensor_mac_layout);

        // With both fields empty, each layout shows its own error: one for the name and one for
        // the MAC format.
        click(newSensor.getView().findViewById(R.id.add_button));
        assertEquals(activity.getString(R.string.sensor_edit_dialog_error), nameLayout.getError().toString());
        assertEquals(activity.getString(R.string.sensor_mac_format), macLayout.getError().toString());

        ((EditText) newSensor.getView().findViewById(R.id.sensor_name_text)).setText("ClimateS1");
        ((EditText) newSensor.getView().findViewById(R.id.sensor_mac_text)).setText("AA:BB:CC:DD:EE");
        // AA:BB:CC:DD:EE has only five octets, so the MAC error stays and no preview is started.
        click(newSensor.getView().findViewById(R.id.add_button));
        assertEquals(activity.getString(R.string.sensor_mac_format), macLayout.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) newSensor.getView().findViewById(R.id.sensor_mac_text)).setText("AA:BB:CC:DD:EE:FF");
        // A six-octet MAC passes. The preview gets the typed key as name and the MAC as mac.
        click(newSensor.getView().findViewById(R.id.add_button));
        assertPreviewOpened("ClimateS1", "AA:BB:CC:DD:EE:FF");
    }

    @Test
    public void addByQrCodeOpensPreviewOrFallsBackToHand() {
        click(activity.findViewById(R.id.app_bar_add_button));
        click(dialog("scan_select_dialog").getView().findViewById(R.id.scan_button));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The scan request uses the ZXing SCAN action in QR_CODE_MODE with MY_CAMERA_REQUEST_CODE.
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals("QR_CODE_MODE", scan.intent.getStringExtra("SCAN_MODE"));
        assertEquals(Constants.MY_CAMERA_REQUEST_CODE, scan.requestCode);
        // Clears the scan request so that the next started intent is the preview.
        shadowOf(activity).clearNextStartedActivities();

        // A result of key, space, MAC is split into the preview's two extras.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "SoilS2 11:22:33:44:55:66"));
        assertPreviewOpened("SoilS2", "11:22:33:44:55:66");

        // A result with a key but no MAC opens the manual dialog instead, and starts nothing.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "SoilS2"));
        TestUtil.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("new_sensor_dialog") != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scanWithoutScannerAppFallsBackToHand() {
        // checkActivities makes starting an intent that no activity resolves fail, as with no
        // scanner app present. The screen must then fall back to the manual dialog.
        shadowOf(app()).checkActivities(true);
        click(activity.findViewById(R.id.app_bar_add_button));
        click(dialog("scan_select_dialog").getView().findViewById(R.id.scan_button));
        // Only finding the dialog is needed; idleUntil fails the test if it never appears.
        dialog("new_sensor_dialog");
    }

    private DialogFragment dialog(String tag) {
        // Fragment transactions commit on the main looper, so the lookup is polled with idling.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void assertPreviewOpened(String key, String mac) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(key, intent.getStringExtra("name"));
        assertEquals(mac, intent.getStringExtra("mac"));
    }
}
