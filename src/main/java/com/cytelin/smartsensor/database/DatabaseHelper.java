/*
 * Keeps the local Room database, taken once from MainApplication at construction.
 */
package com.cytelin.smartsensor.database;

import com.cytelin.smartsensor.MainApplication;

public class DatabaseHelper {

    private SensorDatabase mDatabase;

    public DatabaseHelper(MainApplication application) {
        mDatabase = application.getLocalDatabase();
    }

}
