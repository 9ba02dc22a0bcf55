/*
 * Preview screen for a new sensor before it is stored. onCreate takes the device key and MAC from
 * the intent and passes them to a new presenter, then attaches this view. The presenter fills the
 * screen with setSensorPreview, or with setErrorPreview when nothing is found, and removes the
 * loading overlay with hideProgressBackground. The add button passes a non-empty name to the
 * presenter, which calls backToSensorList when it is done.
 */
package com.cytelin.smartsensor.preview;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytelin.smartsensor.MainApplication;
import com.cytelin.smartsensor.R;

/**
 * Shows what the cloud catalogue holds for a device key, and stores the sensor under a name.
 */
public class PreviewActivity extends AppCompatActivity implements PreviewContract.View {
    /**
     * Despite its name, this view shows the sensor type.
     */
    @BindView(R.id.sensor_name)
    TextView mSensorType;
    @BindView(R.id.app_bar_title)
    TextView mAppBarTitle;
    @BindView(R.id.sensor_image)
    ImageView mSensorLogo;
    @BindView(R.id.sensor_desc)
    TextView mSensorDesc;
    @BindView(R.id.add_button)
    Button mAddButton;
    @BindView(R.id.sensor_edit_text)
    TextInputEditText mSensorEditText;
    @BindView(R.id.sensor_edit_layout)
    TextInputLayout mSensorInputLayout;
    @BindView(R.id.progress_background)
    View mProgressBackground;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private PreviewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        // SensorActivity.startPreviewActivity sends the device key under "name" and the MAC
        // address under "mac".
        mPresenter = new PreviewPresenter((MainApplication) getApplication(),
                getIntent().getStringExtra("name"), getIntent().getStringExtra("mac"));
        mPresenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroyView();
    }

    @Override
    public void setSensorPreview(String type, String desc, String icon) {
        mSensorType.setText(type);
        mSensorDesc.setText(desc);
        mSensorLogo.setImageResource(getResources().getIdentifier("com.cytelin.smartsensor:drawable/" + icon, null, null));
    }

    @Override
    public void setErrorPreview() {
        mSensorType.setText(R.string.preview_error_type);
        mSensorDesc.setText(R.string.preview_error_desc);
        // Turning the button off means no sensor can be stored from an error preview.
        mAddButton.setEnabled(false);
    }

    @Override
    public void hideProgressBackground() {
        // Both the dimmed background and the spinner are hidden.
        mProgressBackground.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void backToSensorList() {
        finish();
    }

    @OnClick({R.id.add_button, R.id.app_bar_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_button:
                String name = mSensorEditText.getText().toString();
                // An empty name shows the error and never reaches the presenter; a name of only
                // spaces is not empty, so it passes.
                if (name.isEmpty()) {
                    mSensorInputLayout.setError(getResources().getString(R.string.sensor_edit_dialog_error));
                } else {
                    mPresenter.onAddButtonPressed(name);
                }
                break;
            case R.id.app_bar_close:
                // Leaves the screen without storing anything.
                finish();
                break;
        }
    }
}
