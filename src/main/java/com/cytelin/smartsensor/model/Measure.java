/*
 * Room row for one measure, linked to its sensor through sensorID. Both constructors leave value
 * null until setValue is called.
 */
package com.cytelin.smartsensor.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * One measure of a sensor. The cloud catalogue's measure nodes map onto the public fields too.
 * sensorID refers to sensor.uid: deleting a sensor deletes its measures.
 */
@Entity(foreignKeys = @ForeignKey(entity = Sensor.class, parentColumns = "uid", childColumns = "sensorID",
        onDelete = ForeignKey.CASCADE))
public class Measure {
    @ColumnInfo(name = "measure_name")
    public String name;

    @ColumnInfo(name = "measure_value")
    public String value;

    @ColumnInfo(name = "measure_icon")
    public String icon;

    /**
     * With autoGenerate, an id of 0 tells Room to assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * While foreign keys are on, this must match an existing sensor uid, or the insert fails.
     */
    public int sensorID;

    public Measure() {
    }

    @Ignore
    public Measure(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public void setSensorID(int sensorID) {
        this.sensorID = sensorID;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
