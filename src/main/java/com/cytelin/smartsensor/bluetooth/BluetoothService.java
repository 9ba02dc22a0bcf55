/*
 * Watches for BLE advertisements from one sensor and passes each one on to the rest of the app as
 * a broadcast. A client binds, gets the service through LocalBinder, calls initialize, then
 * startScanning with the sensor's device key, and later stopScanning and close. The adapter field
 * is the only state: initialize sets it, close clears it, and every scan call goes through it.
 * startScanning needs initialize to have returned true first.
 */
package com.cytelin.smartsensor.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.cytelin.smartsensor.Constants;

import java.util.Collections;

/**
 * Scans for a sensor's BLE advertisements and sends each as the broadcast
 * Constants.NEW_DEVICE_FOUND, with the ScanResult in the extra "scan_result".
 */
public class BluetoothService extends Service {

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Gives a client in the same process the service object itself, so it can call its public
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * One callback object serves every scan, and stopScan needs this same instance to end the scan
     * it started.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Intent intent = new Intent(Constants.NEW_DEVICE_FOUND);
            intent.putExtra("scan_result", result);
            sendBroadcast(intent);
        }
    };

    /**
     * Takes the adapter. False when there is none or Bluetooth is off.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        // The result reflects both cases: it is false when no manager or adapter was found and
        // when the adapter exists but is switched off.
        return checkBluetoothEnabled();
    }

    public boolean checkBluetoothEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Scans for advertisements whose device name is device, the sensor's device key.
     */
    public void startScanning(String device) {
        // The filter passes only advertisements whose advertised name equals device exactly; the
        // settings are the platform defaults.
        ScanFilter filter = new ScanFilter.Builder().setDeviceName(device).build();
        ScanSettings settings = new ScanSettings.Builder().build();
        mBluetoothAdapter.getBluetoothLeScanner().startScan(Collections.singletonList(filter), settings, mScanCallback);
    }

    public void stopScanning() {
        // Does nothing after close, before initialize, or while Bluetooth is off, since in each
        // case the adapter check fails.
        if (checkBluetoothEnabled()) {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
    }

    public void close() {
        mBluetoothAdapter = null;
    }
}
