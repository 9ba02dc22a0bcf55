/*
 * Lets a dialog receive the multi-view presenter that drives it.
 */
package com.cytelin.smartsensor.mvp;

public interface MvpDialog <P extends MvpMultiPresenter> {
    void attachPresenter(P presenter);
}
