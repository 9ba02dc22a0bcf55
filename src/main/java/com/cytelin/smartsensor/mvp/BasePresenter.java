/*
 * Base presenter holding one view reference, which subclasses reach through getView.
 */
package com.cytelin.smartsensor.mvp;

/**
 * Holds the attached view; getView returns null until attachView and after detachView.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;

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
}
