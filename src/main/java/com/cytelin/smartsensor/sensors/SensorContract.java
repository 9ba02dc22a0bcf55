/*
 * Defines the calls between the sensor list screen, its add-sensor dialogs and the one presenter
 * that handles both.
 */
package com.cytelin.smartsensor.sensors;

import android.util.Pair;

import com.cytelin.smartsensor.mvp.MvpDialog;
import com.cytelin.smartsensor.mvp.MvpMultiPresenter;
import com.cytelin.smartsensor.mvp.MvpView;

/**
 * Contract between the sensor list screen, its dialogs and one presenter that serves both.
 */
public interface SensorContract {

    interface View extends MvpView {
        void setSensorList(SensorListAdapter adapter);

        /**
         * pairs are view and transition-name pairs built by the tapped list item.
         */
        void startMeasureActivity(int id, final String name, final String icon, final Pair[] pairs);

        void showNoQrCodeDialog();

        /**
         * The view checks whether the permission is already granted and asks for it only when it
         * is not.
         */
        void requestPermission();

        /**
         * name is the device key read from the QR code or typed by hand.
         */
        void startPreviewActivity(final String name, final String mac);
    }

    interface DialogView extends MvpDialog<Presenter> {
        void closeDialog();
    }

    interface Presenter extends MvpMultiPresenter<View, DialogView> {

        /**
         * Given a device key and MAC, from the QR code or from manual entry.
         */
        void newSensorParametersEnter(final String name, final String mac);

        /**
         * Called when the user chooses manual entry, or when no scanner app can read a QR code.
         */
        void noQRCodeButtonPressed();
    }
}
