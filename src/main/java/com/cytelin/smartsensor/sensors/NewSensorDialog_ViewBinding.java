/*
 * Connects NewSensorDialog to its inflated layout. The constructor looks up the two text inputs
 * and their two layouts by id and stores them in the dialog's fields, then routes clicks on both
 * buttons to the dialog's onClick; unbind undoes all of it.
 */
package com.cytelin.smartsensor.sensors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class NewSensorDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected and rejected.
   */
  private NewSensorDialog target;

  /**
   * Kept so unbind can remove the listener it installed on this button.
   */
  private View viewCloseButton;

  private View viewAddButton;

  @UiThread
  public NewSensorDialog_ViewBinding(NewSensorDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when its id is missing from the
    // layout.
    target.mSensorNameText = Utils.findRequiredViewAsType(source, R.id.sensor_name_text, "field 'mSensorNameText'", TextInputEditText.class);
    target.mSensorNameLayout = Utils.findRequiredViewAsType(source, R.id.sensor_name_layout, "field 'mSensorNameLayout'", TextInputLayout.class);
    target.mSensorMacText = Utils.findRequiredViewAsType(source, R.id.sensor_mac_text, "field 'mSensorMacText'", TextInputEditText.class);
    target.mSensorMacLayout = Utils.findRequiredViewAsType(source, R.id.sensor_mac_layout, "field 'mSensorMacLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onClick'");
    viewCloseButton = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap on the add button runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onClick'");
    viewAddButton = view;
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
    // Copies the target into a local and clears the field first, so the view fields below can
    // still be reached while the binding already counts as cleared.
    NewSensorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensorNameText = null;
    target.mSensorNameLayout = null;
    target.mSensorMacText = null;
    target.mSensorMacLayout = null;

    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
  }
}
