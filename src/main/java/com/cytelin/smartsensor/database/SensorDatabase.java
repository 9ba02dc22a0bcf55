/*
 * Room database holding the sensor and Measure tables at schema version 1, which hands out its
 * data access object.
 */
package com.cytelin.smartsensor.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;

/**
 * exportSchema false stops Room writing a schema file at build time.
 */
@Database(entities = {Sensor.class, Measure.class}, version = 1, exportSchema = false)
public abstract class SensorDatabase extends RoomDatabase {
    public abstract SensorDAO getSensorDAO();
}
