/*
 * Keeps the presenter handed to a dialog fragment through attachPresenter and returns it from
 * getPresenter, null until one is attached.
 */
package com.cytelin.smartsensor.mvp;

import android.support.v4.app.DialogFragment;

public abstract class BaseDialog <T extends MvpMultiPresenter>
            extends DialogFragment implements MvpDialog<T>{

    private T presenter;

    @Override
    public void attachPresenter(T presenter) {
        this.presenter = presenter;
    }

    public T getPresenter() {
        return presenter;
    }

}
