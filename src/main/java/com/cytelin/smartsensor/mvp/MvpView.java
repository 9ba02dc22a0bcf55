package com.cytelin.smartsensor.mvp;

/**
 * Common bound type presenters use for their view parameter.
 */
public interface MvpView {
    // Marker interface for a view
}
