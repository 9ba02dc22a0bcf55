package com.cytelin.smartsensor.mvp;

/**
 * Holds the attached view and the attached dialog, each null until attached and after detached.
 */
public abstract class BaseMultiPresenter<V extends MvpView, D extends MvpDialog>
        implements MvpMultiPresenter<V, D> {

    private V view;
    private D dialog;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    @Override
    public void attachDialog(D dialog) {
        this.dialog = dialog;
    }

    @Override
    public void DialogIsReady() {
    }

    @Override
    public void detachDialog() {
        dialog = null;
    }

    public D getDialog() {
        return dialog;
    }
}
