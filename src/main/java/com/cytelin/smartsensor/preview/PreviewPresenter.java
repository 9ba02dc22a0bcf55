/*
 * Loads a sensor's type, description and icon from Firebase under the device key, shows them on
 * the attached view, and then collects the sensor's measure entries. When the user confirms a
 * name, it reads all locally stored sensors, stores a new Sensor with the next uid plus one
 * placeholder Measure for each collected entry, and returns to the sensor list. destroyView
 * unregisters the measure listener and onStop disposes the pending local read; both rely on state
 * set during the lookup and add steps.
 */
package com.cytelin.smartsensor.preview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cytelin.smartsensor.MainApplication;
import com.cytelin.smartsensor.database.SensorDatabase;
import com.cytelin.smartsensor.model.Measure;
import com.cytelin.smartsensor.model.Sensor;
import com.cytelin.smartsensor.mvp.BasePresenter;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreviewPresenter extends BasePresenter<PreviewContract.View>
                                implements PreviewContract.Presenter{

    private DatabaseReference mFirebaseDatabase;
    private SensorDatabase mDatabase;
    /**
     * The measure listener fills this list, and the add button reads it, so it holds whichever
     * entries had arrived by then.
     */
    private List<Measure> mMeasure;
    /**
     * Holds the subscription from the latest onAddButtonPressed call so that onStop can dispose
     * it.
     */
    private Disposable mDisposable;
    private ChildEventListener mMeasureListener;
    private String mSensorType;
    private String mSensorDesc;
    private String mSensorIcon;
    private String mMacAddress;
    private String mSensorDevice;

    /**
     * device is the Firebase key of the sensor. The lookup starts here, so a view must be attached
     * before its result arrives.
     */
    PreviewPresenter(MainApplication app, String device, String mac){
        super();
        mFirebaseDatabase = app.getCloudDatabase();
        mDatabase = app.getLocalDatabase();
        mMeasure = new ArrayList<>();
        mMacAddress = mac;
        mSensorDevice = device;
        getNewSensorData(device);
    }

    @Override
    public void viewIsReady() {

    }

    private void getNewMeasureData(String key){
        // The listener stays registered until destroyView. Each existing and later measure child is
        // appended to mMeasure and never removed.
        mMeasureListener = mFirebaseDatabase.child(key).child("Measure").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s) {
                mMeasure.add(dataSnapshot.getValue(Measure.class));
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void getNewSensorData(String key){
        mFirebaseDatabase.child(key)
            .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing or non-string sensor_type is treated as an unknown device: the error
                // preview is shown and no measure listener is registered.
                if (dataSnapshot.child("sensor_type").getValue(String.class) == null){
                    getView().setErrorPreview();
                    getView().hideProgressBackground();
                }else {
                    mSensorType = dataSnapshot.child("sensor_type").getValue(String.class);
                    mSensorDesc = dataSnapshot.child("sensor_desc").getValue(String.class);
                    mSensorIcon = dataSnapshot.child("sensor_icon").getValue(String.class);
                    getView().setSensorPreview(mSensorType,mSensorDesc,mSensorIcon);
                    getView().hideProgressBackground();
                    // Measures are subscribed only after the sensor data is confirmed, under the
                    // same key.
                    getNewMeasureData(key);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read ends the same way as an unknown device.
                getView().setErrorPreview();
                getView().hideProgressBackground();
            }
        });
    }

    @Override public void destroyView() {
        // This is null when the lookup failed or has not finished, and then nothing was
        // registered. The path rebuilt from mSensorDevice matches the one in getNewMeasureData
        // because both come from the constructor's device.
        if (mMeasureListener != null) {
            mFirebaseDatabase.child(mSensorDevice).child("Measure").removeEventListener(mMeasureListener);
        }
    }

    public void onAddButtonPressed(String name){
        mDisposable =
        mDatabase.getSensorDAO().getAllSensors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sensors -> {
                    int uid;
                    // The new uid is one more than the uid of the last sensor in the returned
                    // list. For example, uids 0, 1, 4 give 5, and an empty table gives 0.
                    if (sensors.size()==0) uid=0;
                    else uid=sensors.get(sensors.size()-1).uid+1;
                    Sensor tmpSensor = new Sensor(uid,name, mSensorType,
                            mMacAddress, mSensorDevice, mSensorIcon);
                    mDatabase.getSensorDAO().addSensor(tmpSensor);
                    // Each collected measure is copied with only its name and icon, linked to the
                    // new uid, and given the value "--".
                    for (int i=0;i<mMeasure.size();i++){
                        Measure measure = new Measure(mMeasure.get(i).name, mMeasure.get(i).icon);
                        measure.setSensorID(uid);
                        measure.setValue("--");
                        mDatabase.getSensorDAO().addMeasure(measure);
                    }
                    // Navigation happens only after every insert in this callback; if the read
                    // fails, the error consumer ignores it and the screen stays open.
                    getView().backToSensorList();
                },throwable -> {
                });
    }

    public void onStop(){
        // Disposing stops a still-running read from calling back into the view after the screen
        // stops.
        if (mDisposable!=null) mDisposable.dispose();
    }

}
