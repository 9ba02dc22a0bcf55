/*
 * Presenter contract for a single view, with attach, ready, destroy and detach lifecycle calls.
 */
package com.cytelin.smartsensor.mvp;

public interface MvpPresenter <V extends MvpView> {
    void attachView(V view);
    void viewIsReady();
    void destroyView();
    void detachView();
}
