/*
 * Declares what the preview presenter can tell the preview screen to do.
 */
package com.cytelin.smartsensor.preview;

import com.cytelin.smartsensor.mvp.MvpPresenter;
import com.cytelin.smartsensor.mvp.MvpView;

/**
 * Pairs the preview screen's callbacks with its presenter. The presenter adds nothing beyond the
 * base lifecycle.
 */
public interface PreviewContract {
    interface View extends MvpView {
        /**
         * icon is a drawable name, looked up by the view.
         */
        void setSensorPreview(String type, String desc, String icon);
        void setErrorPreview();
        void hideProgressBackground();
        void backToSensorList();
    }
    interface Presenter extends MvpPresenter<View> {
    }
}
