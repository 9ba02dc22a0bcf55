/*
 * Drives the measurement screen for one sensor id. It loads the sensor record, binds to
 * BluetoothService and, once that service initializes, starts scanning after a delay.
 * NEW_DEVICE_FOUND broadcasts whose address matches the sensor mark it available and pass each
 * service-data payload to the list adapter. A timer then falls back to the searching status. The
 * view must call viewIsReady, onStop and destroyView in that order to register the receiver,
 * unregister it and release the service and handlers.
 */
package com.cytelin.smartsensor.measure;

import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelUuid;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.MainApplication;
import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.bluetooth.BluetoothService;
import com.cytelin.smartsensor.database.SensorDatabase;
import com.cytelin.smartsensor.model.Sensor;
import com.cytelin.smartsensor.mvp.BaseMultiPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MeasurePresenter extends BaseMultiPresenter<MeasureContract.View, MeasureContract.DialogView>
        implements MeasureContract.Presenter {

    private int mSensorID;
    /**
     * Filled asynchronously by the database subscription in the constructor, so it is null until
     * the first emission arrives. editSensor, deleteSensor, bluetoothStartScanning and the scan
     * receiver all read it.
     */
    private Sensor mSensor;

    private SensorDatabase mDatabase;
    /**
     * Subscription to the measure list, created by createMeasureListAdapter and disposed in
     * onStop.
     */
    private Disposable mDisposable;
    private Disposable mSensorDisposable;
    private MeasureListAdapter mMeasureAdapter;
    /**
     * Both handlers post to the looper of the thread that created them. mConfigHandler is made
     * anew by bluetoothStartScanning, and mAvailableHandler in the constructor.
     */
    private Handler mConfigHandler;
    private Handler mAvailableHandler;

    private MainApplication mApplication;
    /**
     * Null until onServiceConnected, and null again after a disconnect or destroyView. That is why
     * viewIsReady and destroyView check it.
     */
    private BluetoothService mBluetoothService;

    MeasurePresenter(MainApplication application, int sensorID) {
        mSensorID = sensorID;
        mDatabase = application.getLocalDatabase();
        mApplication = application;
        mAvailableHandler = new Handler();

        // BIND_AUTO_CREATE creates the service if needed. The result arrives later through
        // mServiceConnection, not from this call.
        mApplication.bindService(new Intent(mApplication.getContext(), BluetoothService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        // Each emission replaces mSensor, and errors are ignored, which leaves mSensor at its last
        // value.
        mSensorDisposable = mDatabase.getSensorDAO().getSensorByID(mSensorID)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        sensor -> {
                            mSensor = sensor;
                        },
                        throwable -> {}
                );
    }

    @Override
    public void viewIsReady() {
        // If the service is not connected yet this check is skipped. onServiceConnected then makes
        // the enable request itself when initialize fails.
        if(mBluetoothService != null && !mBluetoothService.checkBluetoothEnabled()){
            getView().bluetoothEnableRequest();
        }
        registerScanReceiver();
    }

    @Override
    public void destroyView() {
        if (mBluetoothService != null) {
            // Scanning is stopped and the service closed before the unbind below, while the
            // binding is still held.
            mBluetoothService.stopScanning();
            mBluetoothService.close();
        }
        mSensorDisposable.dispose();

        mApplication.getContext().unbindService(mServiceConnection);

        mBluetoothService = null;
        // Removing all pending callbacks stops a delayed scan start or status reset from running
        // after the view is gone.
        if(mConfigHandler != null){
            mConfigHandler.removeCallbacksAndMessages(null);
            mConfigHandler = null;
        }
        if(mAvailableHandler != null) {
            mAvailableHandler.removeCallbacksAndMessages(null);
            mAvailableHandler = null;
        }
    }

    public void onStop() {
        if (mDisposable != null){
            mDisposable.dispose();
        }

        unregisterScanReceiver();
    }

    public void bluetoothNotEnabled(){
        getView().setSearchStatus(R.string.bluetooth_enabled, R.string.bluetooth_enabled_desc);
        getView().showSnackBar(R.string.bluetooth_request);
    }

    final private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothService = ((BluetoothService.LocalBinder) service).getService();
            // When initialize fails the view is asked to enable Bluetooth, and no scan is
            // scheduled.
            if (!mBluetoothService.initialize()) {
                getView().bluetoothEnableRequest();
            } else {
                bluetoothStartScanning();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothService = null;
        }
    };

    public void createMeasureListAdapter(){
        mDisposable = mDatabase.getSensorDAO().getMeasureForSensor(mSensorID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Each new list emission builds a fresh adapter, so the scan receiver always
                    // feeds the latest one.
                    mMeasureAdapter = new MeasureListAdapter(list);
                    getView().setMeasureList(mMeasureAdapter);
                }, throwable -> {});
    }

    @Override
    public void editSensor(String name) {
        // Updates the in-memory record first, so the stored row and the view title both get the
        // same name.
        mSensor.setName(name);
        mDatabase.getSensorDAO().updateSensor(mSensor);
        getView().setSensorName(name);
    }

    @Override
    public void deleteSensor() {
        mDatabase.getSensorDAO().deleteSensor(mSensor);
        getView().onBackPressed();
    }

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (Constants.NEW_DEVICE_FOUND.equals(action)) {
                ScanResult result = intent.getParcelableExtra("scan_result");
                // The stored address is upper-cased and its '-' become ':'. For example,
                // "aa-bb-cc-dd-ee-ff" turns into "AA:BB:CC:DD:EE:FF" before the exact comparison.
                if (result.getDevice().getAddress().equals(mSensor.getAddress().toUpperCase().replace('-', ':'))) {
                    getView().setSearchStatus(R.string.bluetooth_available, R.string.bluetooth_available_desc);
                    // Clearing the pending fallback restarts the 10-second window from this
                    // result.
                    mAvailableHandler.removeCallbacksAndMessages(null);

                    Map<ParcelUuid, byte[]> serviceData = result.getScanRecord().getServiceData();
                    if (serviceData != null) {
                        // Every service-data payload is passed to the adapter, whatever its UUID.
                        for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
                            mMeasureAdapter.parseAdvertisingData(entry.getValue());
                        }
                    }

                    // Fall back to "searching" if the sensor is not seen again within 10 seconds
                    mAvailableHandler.postDelayed(() -> {
                        getView().setSearchStatus(R.string.bluetooth_search, R.string.bluetooth_search_desc);
                        mAvailableHandler.removeCallbacksAndMessages(null);
                    }, 10000);
                }
            }
        }
    };

    private static IntentFilter makeScanIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.NEW_DEVICE_FOUND);
        return intentFilter;
    }

    private void registerScanReceiver() {
        // Registered in viewIsReady and unregistered in onStop, so broadcasts reach the presenter
        // only between the two.
        mApplication.getContext().registerReceiver(mScanReceiver, makeScanIntentFilter());
    }

    private void unregisterScanReceiver() {
        mApplication.getContext().unregisterReceiver(mScanReceiver);
    }

    public void bluetoothStartScanning(){
        mConfigHandler = new Handler();
        // Scanning begins one second after the call; the same runnable switches the status to
        // searching.
        mConfigHandler.postDelayed(() -> {
            mBluetoothService.startScanning(mSensor.getDevice());
            getView().setSearchStatus(R.string.bluetooth_search, R.string.bluetooth_search_desc);
            mConfigHandler.removeCallbacksAndMessages(null);
        }, 1000);
    }

    /**
     * Called by EditDialog from onDestroyView; nothing needs releasing here for the dialog.
     */
    @Override
    public void destroyDialog() {

    }
}
