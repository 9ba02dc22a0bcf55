/*
 * Checks PreviewActivity, which gets a catalogue key and a MAC address in its intent. A known key
 * shows that entry's type and description, and Add stores a new sensor with the entry's measures.
 * An unknown key shows an error with Add disabled, and an empty name is refused without storing
 * anything. open treats the progress overlay turning GONE as the end of loading.
 */
package com.cytelin.smartsensor.preview;

import static com.cytelin.smartsensor.TestUtil.app;
import static com.cytelin.smartsensor.TestUtil.click;
import static com.cytelin.smartsensor.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.TestUtil;
import com.cytelin.smartsensor.database.SensorDAO;
import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final SensorDAO dao = app().getLocalDatabase().getSensorDAO();

    private PreviewActivity open(String key) {
        // The extra called name carries the catalogue key, not the sensor's display name.
        Intent intent = new Intent(app(), PreviewActivity.class)
                .putExtra("name", key).putExtra("mac", "11:22:33:44:55:66");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Loading answers asynchronously; the hidden progress background is the only readiness
        // signal checked.
        idleUntil(() -> activity.findViewById(R.id.progress_background).getVisibility() == View.GONE);
        return activity;
    }

    private String text(PreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void knownKeyShowsCatalogueAndAddStoresSensorWithMeasures() {
        // With sensor 4 already stored, the sensor added below is expected at uid 5.
        dao.addSensor(TestUtil.kitchen(4));
        PreviewActivity activity = open("SoilS2");
        assertEquals("Soil sensor", text(activity, R.id.sensor_name));
        assertEquals("Measures the soil moisture and the light that reaches the plant.", text(activity, R.id.sensor_desc));

        ((EditText) activity.findViewById(R.id.sensor_edit_text)).setText("Garden");
        click(activity.findViewById(R.id.add_button));
        // Adding stores the sensor and then finishes, so this waits for isFinishing before reading
        // the database.
        idleUntil(activity::isFinishing);

        Sensor stored = dao.getSensorByID(5).blockingGet();
        assertEquals("Garden", stored.getName());
        assertEquals("Soil sensor", stored.getType());
        // The address comes from the intent and device holds the key, while the type and icon come
        // from the catalogue entry.
        assertEquals("11:22:33:44:55:66", stored.getAddress());
        assertEquals("SoilS2", stored.getDevice());
        assertEquals("ic_sensor_soil", stored.getIcon());
        List<Measure> measures = dao.getMeasureForSensor(5).blockingGet();
        // SoilS2 yields two measures in order, moisture and then light, and the light measure
        // starts at "--".
        assertEquals(2, measures.size());
        assertEquals("Moisture, %", measures.get(0).name);
        assertEquals("ic_measure_light", measures.get(1).icon);
        assertEquals("--", measures.get(1).value);
    }

    @Test
    public void unknownKeyShowsErrorPreviewWithAddDisabled() {
        PreviewActivity activity = open("NoSuchKey");
        assertEquals(activity.getString(R.string.preview_error_type), text(activity, R.id.sensor_name));
        // Add is disabled, so nothing can be stored for a key the catalogue lacks.
        assertFalse(activity.findViewById(R.id.add_button).isEnabled());
    }

    @Test
    public void emptyNameShowsErrorAndStoresNothing() {
        PreviewActivity activity = open("ClimateS1");
        // ClimateS1 has loaded but the name is empty. Add sets the error, keeps the activity open
        // and writes no sensor.
        click(activity.findViewById(R.id.add_button));
        assertEquals(activity.getString(R.string.sensor_edit_dialog_error),
                ((TextInputLayout) activity.findViewById(R.id.sensor_edit_layout)).getError().toString());
        assertFalse(activity.isFinishing());
        assertEquals(0, dao.getAllSensors().blockingGet().size());
    }
}
