/*
 * Declares the Room access contract for the sensor and Measure tables, with single-entity insert,
 * delete and update methods and reads that return RxJava Single results. Inserts replace rows
 * whose keys clash. Single-row reads fail when nothing matches, and list reads may be empty.
 */
package com.cytelin.smartsensor.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;

import io.reactivex.Single;

import java.util.List;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
public interface SensorDAO {
    @Insert(onConflict = REPLACE)
    void addSensor(Sensor sensor);

    @Insert(onConflict = REPLACE)
    void addMeasure(Measure measure);

    @Delete
    void deleteSensor(Sensor sensor);

    @Delete
    void deleteMeasure(Measure measure);

    @Update
    void updateSensor(Sensor sensor);

    @Update
    void updateMeasure(Measure measure);

    @Query("SELECT * FROM sensor WHERE uid = :SensorID")
    Single<Sensor> getSensorByID(int SensorID);

    @Query("SELECT * FROM sensor")
    Single<List<Sensor>> getAllSensors();

    /**
     * This returns the sensor with the largest uid, which is not necessarily the one added most
     * recently.
     */
    @Query("SELECT * FROM Sensor WHERE uid = (SELECT MAX(uid)  FROM Sensor)")
    Single<Sensor> getLastSensor();

    /**
     * IS also treats two NULLs as equal, and both id and sensorID must match.
     */
    @Query("SELECT * FROM Measure WHERE id IS :id AND sensorID IS :sensorID")
    Single<Measure> getMeasureByID(int id, int sensorID);

    @Query("SELECT * FROM Measure WHERE sensorID IS :sensorID")
    Single<List<Measure>> getMeasureForSensor(int sensorID);
}
