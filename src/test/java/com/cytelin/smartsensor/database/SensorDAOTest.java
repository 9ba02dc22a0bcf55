/*
 * Checks the sensor DAO against the application's Room database. Sensors are replaced, updated and
 * deleted by uid, and measures get generated ids and are filtered by sensor. Lookups on an empty
 * table fail, and the last sensor is the one with the highest uid. Every query is taken with
 * blockingGet, so each assertion runs after the read has completed.
 */
package com.cytelin.smartsensor.database;

import static com.cytelin.smartsensor.TestUtil.app;
import static com.cytelin.smartsensor.TestUtil.kitchen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.EmptyResultSetException;

import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The DAO's rules, through MainApplication's own database. */
@RunWith(RobolectricTestRunner.class)
public class SensorDAOTest {
    private final SensorDAO dao = app().getLocalDatabase().getSensorDAO();

    @Test
    public void sensorsAreKeyedByUid() {
        dao.addSensor(kitchen(1));
        // A second insert with uid 1 replaces the first instead of failing. One row remains, and
        // it carries the later name, Hall.
        dao.addSensor(new Sensor(1, "Hall", "Soil sensor", "11:22:33:44:55:66", "SoilS2", "ic_sensor_soil"));
        assertEquals(1, dao.getAllSensors().blockingGet().size());
        assertEquals("Hall", dao.getSensorByID(1).blockingGet().getName());

        Sensor sensor = dao.getSensorByID(1).blockingGet();
        sensor.setName("Porch");
        dao.updateSensor(sensor);
        assertEquals("Porch", dao.getSensorByID(1).blockingGet().getName());

        dao.addSensor(kitchen(2));
        // Deletion matches on uid, so the sensor read back as uid 1 removes that row and leaves
        // only uid 2.
        dao.deleteSensor(sensor);
        List<Sensor> left = dao.getAllSensors().blockingGet();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).uid);
    }

    @Test
    public void measuresGetFreshIdsAndBelongToTheirSensor() {
        dao.addSensor(kitchen(1));
        dao.addSensor(kitchen(2));
        for (int sensorID : new int[]{1, 1, 2}) {
            Measure measure = new Measure("Temperature", "ic_measure_temperature");
            measure.setSensorID(sensorID);
            dao.addMeasure(measure);
        }
        List<Measure> measures = dao.getMeasureForSensor(1).blockingGet();
        assertEquals(2, measures.size());
        // The measures are built without an id, so a nonzero id that differs between the two rows
        // shows that the database generated one per insert.
        assertNotEquals(0, measures.get(0).id);
        assertNotEquals(measures.get(0).id, measures.get(1).id);
        assertEquals(1, dao.getMeasureForSensor(2).blockingGet().size());
    }

    @Test
    public void emptyLookupsFailAndLastSensorHasTheHighestUid() {
        // materialize turns the Single's error into a value. This lets the failing lookup be
        // inspected instead of making blockingGet throw.
        assertTrue(dao.getSensorByID(0).materialize().blockingGet().getError() instanceof EmptyResultSetException);
        assertTrue(dao.getLastSensor().materialize().blockingGet().getError() instanceof EmptyResultSetException);

        dao.addSensor(kitchen(7));
        // The sensors are inserted out of order, so getLastSensor must pick uid 7 by value, not
        // the row added last.
        dao.addSensor(kitchen(3));
        assertEquals(7, dao.getLastSensor().blockingGet().uid);
    }
}
