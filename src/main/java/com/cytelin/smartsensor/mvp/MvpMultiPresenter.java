/*
 * Presenter contract that drives both a view and a dialog, each with its own attach, ready,
 * destroy and detach calls.
 */
package com.cytelin.smartsensor.mvp;

public interface MvpMultiPresenter <V extends MvpView, P extends MvpDialog> {
    void attachView(V view);
    void viewIsReady();
    void destroyView();
    void detachView();

    void attachDialog(P dialog);
    void dialogIsReady();
    void destroyDialog();
    void detachDialog();
}
