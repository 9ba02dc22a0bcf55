/*
 * Presenter for the sensor list screen and its add dialog. Once the view is ready, it requests
 * permission and loads all sensors from the local database into a new SensorListAdapter,
 * registering itself as that adapter's click callback. An item click opens the measure screen for
 * the chosen sensor, and confirmed dialog input opens the preview screen.
 */
package com.cytelin.smartsensor.sensors;

import android.util.Pair;

import com.cytelin.smartsensor.MainApplication;
import com.cytelin.smartsensor.database.SensorDatabase;
import com.cytelin.smartsensor.model.Sensor;
import com.cytelin.smartsensor.mvp.BaseMultiPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SensorPresenter extends BaseMultiPresenter<SensorContract.View, SensorContract.DialogView>
        implements SensorContract.Presenter, SensorListAdapter.SensorViewCallback {

    private SensorDatabase mDatabase;
    private SensorListAdapter mSensorAdapter;
    private Disposable mDisposable;

    SensorPresenter(MainApplication application) {
        mDatabase = application.getLocalDatabase();
    }

    private void createSensorListAdapter() {
        // The query runs on an IO thread and its results arrive on the main thread, where each
        // emission replaces the adapter with a new one. An error emission leaves the view
        // unchanged.
        mDisposable = mDatabase.getSensorDAO().getAllSensors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        sensors -> {
                            mSensorAdapter = new SensorListAdapter(sensors);
                            mSensorAdapter.setViewCallback(this);
                            getView().setSensorList(mSensorAdapter);
                        }, throwable -> {
                        }
                );
    }

    @Override
    public void viewIsReady() {
        getView().requestPermission();

        createSensorListAdapter();
    }

    @Override
    public void destroyView() {
        mSensorAdapter = null;
    }

    @Override
    public void destroyDialog() {

    }

    public void onStop() {
        // Disposing stops further list deliveries; the null check covers an onStop that comes
        // before viewIsReady has subscribed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onSensorItemClick(int position, final Pair[] pairs) {
        Sensor model = mSensorAdapter.getSensor(position);
        getView().startMeasureActivity(model.uid, model.getName(), model.getIcon(), pairs);
    }

    @Override
    public void newSensorParametersEnter(final String name, final String mac) {
        getView().startPreviewActivity(name,mac);

    }

    //不扫描，直接创建手动数据录入界面
    @Override
    public void noQRCodeButtonPressed() {
        getView().showNoQrCodeDialog();
    }

}
