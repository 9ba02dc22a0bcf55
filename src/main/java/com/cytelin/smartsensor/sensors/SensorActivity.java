/*
 * Home screen listing stored sensors. onStart asks the presenter to load the list, and it calls
 * setSensorList with an adapter. Tapping a sensor opens MeasureActivity through
 * startMeasureActivity. The add button opens ScanSelectDialog. A scanned QR code comes back in
 * onActivityResult and is split into a device key and a MAC for the presenter, which moves on to
 * PreviewActivity. An unreadable code, or no scanner, leads to NewSensorDialog for manual entry.
 */
package com.cytelin.smartsensor.sensors;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.MainApplication;
import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.measure.MeasureActivity;
import com.cytelin.smartsensor.preview.PreviewActivity;

/**
 * The list of stored sensors, and the start of adding one.
 */
public class SensorActivity extends AppCompatActivity implements SensorContract.View {
    @BindView(R.id.sensors_list)
    RecyclerView mSensorList;

    private SensorPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor);
        ButterKnife.bind(this);
        mSensorList.setLayoutManager(new LinearLayoutManager(this));

        // One presenter serves the screen and every dialog opened from it.
        mPresenter = new SensorPresenter((MainApplication) getApplication());
        mPresenter.attachView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the list comes to the front, so it reloads after a sensor is added,
        // renamed or deleted. The permission dialog does not stop this screen, so its answer
        // does not ask again.
        mPresenter.viewIsReady();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached first, so getView returns null while destroyView runs.
        mPresenter.detachView();
        mPresenter.destroyView();
    }

    @Override
    public void setSensorList(SensorListAdapter adapter) {
        mSensorList.setAdapter(adapter);
    }

    @Override
    public void startMeasureActivity(int id, String name, String icon, Pair[] pairs) {
        Intent intent = new Intent(this, MeasureActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("icon", icon);
        // pairs name the views shared with the next screen for the scene transition.
        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
    }

    @Override
    public void showNoQrCodeDialog() {
        NewSensorDialog dialog = NewSensorDialog.newInstance();
        dialog.attachPresenter(mPresenter);
        // Each call builds a new dialog tied to this screen's presenter.
        dialog.show(getSupportFragmentManager(), "new_sensor_dialog");
    }

    @Override
    public void requestPermission() {
        // The system asks the user only when coarse location has not yet been granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    Constants.REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    @Override
    public void startPreviewActivity(String name, String mac) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    @OnClick(R.id.app_bar_add_button)
    public void onClick(View view) {
        ScanSelectDialog dialog = ScanSelectDialog.newInstance();
        // A new dialog on each tap, given the presenter before it is shown.
        dialog.attachPresenter(mPresenter);
        dialog.show(getSupportFragmentManager(), "scan_select_dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes do nothing.
        if (requestCode == Constants.MY_CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The QR code holds "<device key> <MAC>".
            String[] parts = data.getStringExtra("SCAN_RESULT").trim().split("\\s+");
            // Example: " temp01   AA:BB:CC:DD:EE:FF " is trimmed and split on runs of whitespace
            // into two parts. Only the second part is checked against MAC_PATTERN, and any other
            // part count opens manual entry.
            if (parts.length == 2 && parts[1].matches(Constants.MAC_PATTERN)) {
                mPresenter.newSensorParametersEnter(parts[0], parts[1]);
            } else {
                showNoQrCodeDialog();
            }
        }
    }
}
