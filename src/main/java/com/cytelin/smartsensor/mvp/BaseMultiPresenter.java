/*
 * Keeps a presenter's screen and dialog apart, so each can be attached and detached on its own.
 */
package com.cytelin.smartsensor.mvp;

/**
 * A BasePresenter that also holds the attached dialog, null until attached and after detached.
 */
public abstract class BaseMultiPresenter<V extends MvpView, D extends MvpDialog>
        extends BasePresenter<V> implements MvpMultiPresenter<V, D> {

    private D dialog;

    @Override
    public void attachDialog(D dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dialogIsReady() {
    }

    @Override
    public void detachDialog() {
        dialog = null;
    }

    public D getDialog() {
        return dialog;
    }
}
