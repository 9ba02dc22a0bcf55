/*
 * Screen for one stored sensor, showing its measures with the values read from its BLE
 * advertisements. onCreate takes the sensor's id, name and icon from the launching intent, builds
 * the presenter, attaches this view and asks for the measure adapter. onStart and onStop hand
 * lifecycle events to the presenter. When Bluetooth is off, the presenter can call
 * bluetoothEnableRequest, and onActivityResult sends the answer back to it. The edit menu either
 * renames the sensor through EditDialog or deletes it, using the same presenter.
 */
package com.cytelin.smartsensor.measure;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.MainApplication;
import com.cytelin.smartsensor.R;

/**
 * A sensor's screen: its stored measures, filled with the values its BLE advertisements carry.
 */
public class MeasureActivity extends AppCompatActivity implements MeasureContract.View {
    @BindView(R.id.app_bar_title)
    TextView mAppTitle;
    @BindView(R.id.available_value)
    TextView mAvailableValue;
    @BindView(R.id.available_desc)
    TextView mAvailableDesc;
    @BindView(R.id.sensor_logo)
    ImageView mSensorLogo;
    @BindView(R.id.measure_list)
    RecyclerView mMeasureList;
    @BindView(R.id.measure_container)
    NestedScrollView mMeasureContainer;

    /**
     * Created in onCreate and used for this activity's whole life; every view callback goes
     * through it.
     */
    private MeasurePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure);
        ButterKnife.bind(this);
        mMeasureList.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // The id falls back to 0 when the intent carries no "id" extra.
        mPresenter = new MeasurePresenter((MainApplication) getApplication(), intent.getIntExtra("id", 0));
        mPresenter.attachView(this);
        setSensorName(intent.getStringExtra("name"));
        // The icon extra is a drawable name; getIdentifier returns 0 when no drawable of that name
        // exists.
        mSensorLogo.setImageResource(getResources().getIdentifier("com.cytelin.smartsensor:drawable/" + intent.getStringExtra("icon"), null, null));
        // Called after attachView, because the presenter's getView returns null before attachment
        // and it has no view to hand the adapter to.
        mPresenter.createMeasureListAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop: the Bluetooth request's dialog does not stop this screen, so its
        // answer does not ask again.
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
        // destroyView runs while the view is still attached; detachView then sets the presenter's
        // view to null.
        mPresenter.destroyView();
        mPresenter.detachView();
    }

    @Override
    public void setSearchStatus(int title, int desc) {
        mAvailableValue.setText(title);
        mAvailableDesc.setText(desc);
    }

    @Override
    public void showSnackBar(int messageId) {
        Snackbar.make(mMeasureContainer, messageId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setSensorName(String name) {
        mAppTitle.setText(name);
    }

    @Override
    public void setMeasureList(MeasureListAdapter adapter) {
        mMeasureList.setAdapter(adapter);
    }

    @Override
    public void bluetoothEnableRequest() {
        // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Constants.REQUEST_ENABLE_BT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; OK starts scanning, and any other result, such as the
        // user declining, reports Bluetooth as not enabled.
        if (requestCode == Constants.REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.bluetoothStartScanning();
            } else {
                mPresenter.bluetoothNotEnabled();
            }
        }
    }

    @OnClick({R.id.app_bar_back_button, R.id.app_bar_edit_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_back_button:
                onBackPressed();
                break;
            case R.id.app_bar_edit_button:
                PopupMenu menu = new PopupMenu(this, v);
                menu.inflate(R.menu.sensor_menu);
                // The rename item opens EditDialog tied to this screen's presenter; every other
                // item in sensor_menu deletes the sensor. Returning true marks the click as
                // handled.
                menu.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.rename) {
                        EditDialog dialog = EditDialog.newInstance();
                        dialog.attachPresenter(mPresenter);
                        dialog.show(getSupportFragmentManager(), "edit_dialog");
                    } else {
                        mPresenter.deleteSensor();
                    }
                    return true;
                });
                menu.show();
                break;
        }
    }
}
