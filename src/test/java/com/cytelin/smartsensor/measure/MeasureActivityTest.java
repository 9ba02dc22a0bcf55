/*
 * Drives MeasureActivity under Robolectric. A stored kitchen sensor with two measures is shown,
 * injected BLE advertisements change its status and values, and the edit menu renames or deletes
 * it. setUp seeds the database and routes binding of BluetoothService to a real created instance.
 * open then launches the activity with Bluetooth on or off and waits for the measure list to fill.
 * The helpers read views, feed scan results to every registered scan callback, and choose popup
 * menu items.
 */
package com.cytelin.smartsensor.measure;

import static com.cytelin.smartsensor.TestUtil.app;
import static com.cytelin.smartsensor.TestUtil.click;
import static com.cytelin.smartsensor.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.TestUtil;
import com.cytelin.smartsensor.bluetooth.BluetoothService;
import com.cytelin.smartsensor.database.SensorDAO;
import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {
    private final SensorDAO dao = app().getLocalDatabase().getSensorDAO();
    private BluetoothAdapter adapter;
    private MeasureActivity activity;

    @Before
    public void setUp() {
        // Sensor 3 holds the address and device key that the advertisement and scan filter tests
        // rely on.
        dao.addSensor(TestUtil.kitchen(3));
        for (String name : new String[]{"Temperature", "Humidity"}) {
            Measure measure = new Measure(name, "ic_measure_" + name.toLowerCase());
            measure.setSensorID(3);
            // "--" is the value the tests expect a measure to show until a matching advertisement
            // arrives.
            measure.setValue("--");
            dao.addMeasure(measure);
        }
        BluetoothService service = Robolectric.buildService(BluetoothService.class).create().get();
        // Registers the created service's binder for this component, so the activity's bindService
        // connects to it.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), BluetoothService.class), service.onBind(null));
        adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private void open(boolean bluetoothOn) {
        // The adapter state is set before setup() runs the lifecycle, so the activity sees it
        // while starting.
        shadowOf(adapter).setEnabled(bluetoothOn);
        Intent intent = new Intent(app(), MeasureActivity.class)
                .putExtra("id", 3).putExtra("name", "Kitchen").putExtra("icon", "ic_sensor_climate");
        activity = Robolectric.buildActivity(MeasureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.measure_list);
        // The measures load asynchronously, so this waits until both seeded rows are bound as list
        // children.
        idleUntil(() -> list.getChildCount() == 2);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String measure(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.measure_list);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private void advertise(String mac, byte... serviceData) {
        // Builds one advertising data structure: a length byte counting the type, UUID and
        // payload, then the type, the 16-bit UUID low byte first, and the payload. With two
        // payload bytes the record is 6 bytes long and starts with length 5.
        byte[] record = new byte[4 + serviceData.length];
        record[0] = (byte) (3 + serviceData.length);
        record[1] = 0x16; // service data, 16-bit UUID
        record[2] = 0x1A;
        record[3] = 0x18;
        System.arraycopy(serviceData, 0, record, 4, serviceData.length);
        // Pairs the parsed record with the remote device for mac, which is the address the
        // activity compares against the stored one.
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(record), -60, 0);
        // Every callback the activity registered with the shadow scanner gets the result. The
        // looper is then idled so that posted view updates land before any assertion.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int item) {
        click(activity.findViewById(R.id.app_bar_edit_button));
        // The item is found by id and handed straight to the popup's click listener, in place of
        // tapping the row.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void opensWithNameAndStoredMeasures() {
        open(true);
        assertEquals("Kitchen", text(R.id.app_bar_title));
        assertNotNull(((ImageView) activity.findViewById(R.id.sensor_logo)).getDrawable());
        assertEquals("Temperature", measure(0, R.id.measure_name));
        assertEquals("Humidity", measure(1, R.id.measure_name));
        assertEquals("--", measure(1, R.id.measure_value));
    }

    @Test
    public void advertisementsFromTheSensorSetStatusAndValues() {
        open(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.bluetooth_search), text(R.id.available_value));
        // The first active scan filters on the stored device key, ClimateS1.
        assertEquals("ClimateS1", shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().get(0).scanFilters().get(0).getDeviceName());

        // An advertisement from another address is ignored: the status stays searching and the
        // values stay "--".
        advertise("11:22:33:44:55:66", (byte) 7, (byte) 8);
        assertEquals(activity.getString(R.string.bluetooth_search), text(R.id.available_value));
        assertEquals("--", measure(0, R.id.measure_value));

        // From the sensor's own address, the payload bytes fill the measures in list order, with
        // 21 going to Temperature and 200 to Humidity. The third byte has no measure. (byte) 200
        // is -56 as a signed Java byte, so the expected "200" shows the payload is read unsigned.
        advertise("AA:BB:CC:DD:EE:FF", (byte) 21, (byte) 200, (byte) 9);
        assertEquals(activity.getString(R.string.bluetooth_available), text(R.id.available_value));
        assertEquals("21", measure(0, R.id.measure_value));
        assertEquals("200", measure(1, R.id.measure_value));

        // A one-byte payload updates only the first measure, so Humidity keeps 200.
        advertise("AA:BB:CC:DD:EE:FF", (byte) 22);
        assertEquals("22", measure(0, R.id.measure_value));
        assertEquals("200", measure(1, R.id.measure_value));

        // After ten seconds with no advertisement, the status returns to the searching text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.bluetooth_search), text(R.id.available_value));
    }

    @Test
    public void aMacTypedInLowerCaseWithHyphensStillMatches() {
        // The stored address is lower case with hyphens, yet an upper-case, colon-separated
        // advertisement still sets the status. The comparison must therefore ignore case and
        // separator.
        dao.updateSensor(new Sensor(3, "Kitchen", "Climate sensor", "aa-bb-cc-dd-ee-ff", "ClimateS1", "ic_sensor_climate"));
        open(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        advertise("AA:BB:CC:DD:EE:FF", (byte) 21);
        assertEquals(activity.getString(R.string.bluetooth_available), text(R.id.available_value));
    }

    @Test
    public void closingBeforeTheServiceConnectsStillUnbindsIt() {
        // An unbindable component makes bindService fail, so the connection never reports
        // connected. Destroying must still unbind it, giving exactly one unbound connection.
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), BluetoothService.class));
        Robolectric.buildActivity(MeasureActivity.class, new Intent(app(), MeasureActivity.class).putExtra("id", 3))
                .setup().destroy();
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndRefusalIsShown() {
        open(false);
        // With Bluetooth off, launching starts the system enable request for a result with the
        // app's REQUEST_ENABLE_BT code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(Constants.REQUEST_ENABLE_BT, request.requestCode);

        // A refusal arrives as RESULT_CANCELED. The status then shows bluetooth_enabled and a
        // snackbar shows bluetooth_request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.bluetooth_enabled), text(R.id.available_value));
        assertEquals(activity.getString(R.string.bluetooth_request), text(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void renameChecksTheNameThenStoresAndShowsIt() {
        open(true);
        menu(R.id.rename);
        // Idles so the dialog's fragment transaction commits before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("edit_dialog");
        TextInputLayout layout = dialog.getView().findViewById(R.id.sensor_edit_layout);
        // Add with the field still empty puts sensor_edit_dialog_error on the input layout.
        click(dialog.getView().findViewById(R.id.add_button));
        assertEquals(activity.getString(R.string.sensor_edit_dialog_error), layout.getError().toString());

        ((EditText) dialog.getView().findViewById(R.id.sensor_edit_text)).setText("Garage");
        // A non-empty name changes both the title bar and the stored row for uid 3.
        click(dialog.getView().findViewById(R.id.add_button));
        assertEquals("Garage", text(R.id.app_bar_title));
        assertEquals("Garage", dao.getSensorByID(3).blockingGet().getName());
    }

    @Test
    public void deleteRemovesTheSensorAndCloses() {
        open(true);
        // Delete finishes the activity and removes the sensor together with its measures.
        menu(R.id.delete);
        assertTrue(activity.isFinishing());
        assertEquals(0, dao.getAllSensors().blockingGet().size());
        assertEquals(0, dao.getMeasureForSensor(3).blockingGet().size());
    }
}
