/*
 * Builds the app-wide database handles once at startup, turning on Firebase offline persistence
 * and creating the local Room file sensor.db, which callers reach through this Application object.
 */
package com.cytelin.smartsensor;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.cytelin.smartsensor.database.SensorDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class MainApplication extends Application {
    private Context context;

    private SensorDatabase mRoomDatabase;
    private DatabaseReference mFirebaseDatabase;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // This must run before any other use of the FirebaseDatabase instance, or Firebase throws.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        mRoomDatabase = Room.databaseBuilder(this, SensorDatabase.class, "sensor.db")
                .allowMainThreadQueries()
                .build();
    }

    public Context getContext() {
        return context;
    }

    public SensorDatabase getLocalDatabase() {
        return mRoomDatabase;
    }

    /**
     * Each call fetches the root reference again and overwrites the field.
     */
    public DatabaseReference getCloudDatabase(){
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference();
        return mFirebaseDatabase;
    }
}
