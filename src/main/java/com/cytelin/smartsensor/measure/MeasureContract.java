/*
 * Defines the calls between the measure screen, its rename dialog and one presenter that holds
 * both.
 */
package com.cytelin.smartsensor.measure;

import com.cytelin.smartsensor.mvp.MvpDialog;
import com.cytelin.smartsensor.mvp.MvpMultiPresenter;
import com.cytelin.smartsensor.mvp.MvpView;

public interface MeasureContract {

    interface View extends MvpView {

        void setSearchStatus(int title, int desc);

        void showSnackBar(int messageId);

        void setSensorName(String name);

        /**
         * Activity already provides this method, so the presenter can leave the screen through the
         * view.
         */
        void onBackPressed();

        void setMeasureList(MeasureListAdapter adapter);

        void bluetoothEnableRequest();

    }

    /**
     * The presenter keeps both the screen and the dialog, so a rename entered in the dialog
     * reaches the same presenter that updates the screen.
     */
    interface Presenter extends MvpMultiPresenter<View, DialogView> {

        void editSensor(String name);

        void deleteSensor();

    }

    interface DialogView extends MvpDialog<Presenter> {
        void closeDialog();
    }
}
