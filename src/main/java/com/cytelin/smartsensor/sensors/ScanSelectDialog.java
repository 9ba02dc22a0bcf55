/*
 * Dialog asking how a new sensor is given. Each button first dismisses the dialog. Manual entry
 * asks the presenter to show the by-hand dialog. Scanning asks a barcode-scanner app for a QR
 * code, and the result goes to the hosting activity. When no app can take that intent, the dialog
 * falls back to manual entry through the same presenter call.
 */
package com.cytelin.smartsensor.sensors;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.mvp.BaseDialog;

/**
 * Asks how a new sensor is given: by scanning its QR code, or by hand.
 */
public class ScanSelectDialog extends BaseDialog<SensorContract.Presenter> implements SensorContract.DialogView,
        View.OnClickListener {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder mBinder;

    public static ScanSelectDialog newInstance() {
        return new ScanSelectDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scan_select_dialog, container, false);
        mBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views once the dialog's view is gone.
        mBinder.unbind();
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    @OnClick({R.id.close_button, R.id.scan_button, R.id.no_scan_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                closeDialog();
                break;
            case R.id.no_scan_button:
                // Dismissed before the presenter is called, so the manual-entry dialog does not
                // open on top of this one.
                closeDialog();
                getPresenter().noQRCodeButtonPressed();
                break;
            case R.id.scan_button:
                closeDialog();
                // A barcode-scanner app reads the QR code; SensorActivity gets its result.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                // Asks the scanner to read QR codes only.
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                try {
                    // Started from the activity and not from this fragment, so
                    // SensorActivity.onActivityResult receives the answer under
                    // MY_CAMERA_REQUEST_CODE.
                    getActivity().startActivityForResult(intent, Constants.MY_CAMERA_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    // With no scanner app installed, the user is sent to manual entry.
                    getPresenter().noQRCodeButtonPressed();
                }
                break;
        }
    }
}
