/*
 * Shows no screen of its own; it opens SensorActivity and closes itself at once.
 */
package com.cytelin.smartsensor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cytelin.smartsensor.sensors.SensorActivity;

public class SplashActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Переход на основной Экран (SensorActivity)
        Intent intent = new Intent(this, SensorActivity.class);
        startActivity(intent);
        // finish() takes this activity off the back stack, so Back from the sensor screen does not
        // return here.
        finish();
    }
}
