/*
 * Room row for one stored sensor: its name, type, MAC address, device key and icon name. The
 * fields are private, so code reads them through the getters. Only the name can be changed after
 * construction.
 */
package com.cytelin.smartsensor.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A stored sensor. uid is given by the app, not generated.
 */
@Entity(tableName = "sensor")
public class Sensor {
    /**
     * Not generated, so two sensors cannot share a uid.
     */
    @PrimaryKey
    public int uid;

    @ColumnInfo(name = "sensor_name")
    private String name;

    @ColumnInfo(name = "sensor_type")
    private String type;

    @ColumnInfo(name = "sensor_mac")
    private String address;

    @ColumnInfo(name = "sensor_device")
    private String device;

    @ColumnInfo(name = "sensor_icon")
    private String icon;

    /**
     * Room builds rows through this constructor, matching its parameter names to the fields.
     */
    public Sensor(int uid, String name, String type, String address, String device, String icon) {
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.address = address;
        this.device = device;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    /**
     * The only setter, so the name is the only field that can change after the sensor is built.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getDevice() {
        return device;
    }

    public String getIcon() {
        return icon;
    }
}
