/*
 * Wires the close, scan and no-scan buttons of ScanSelectDialog to its single onClick, which tells
 * them apart by view id. No view fields of the dialog are assigned. unbind removes the three
 * listeners and marks the binding as cleared.
 */
package com.cytelin.smartsensor.sensors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class ScanSelectDialog_ViewBinding implements Unbinder {
  private ScanSelectDialog target;

  private View viewCloseButton;

  private View viewScanButton;

  private View viewNoScanButton;

  @UiThread
  public ScanSelectDialog_ViewBinding(ScanSelectDialog target, View source) {
    this.target = target;

    View view;
    // Each button is stored so unbind can later remove the debouncing listener attached to it.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClick'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_button, "method 'onClick'");
    viewScanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_scan_button, "method 'onClick'");
    viewNoScanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because the first already set target to null. With no view fields to
    // clear, the target needs no local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewScanButton.setOnClickListener(null);
    viewScanButton = null;
    viewNoScanButton.setOnClickListener(null);
    viewNoScanButton = null;
  }
}
