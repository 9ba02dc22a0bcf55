/*
 * Links EditDialog's four view fields to the views with matching ids in the dialog's layout, and
 * clears them again on unbind. Each lookup requires the view to exist with the given type. The
 * quoted text names the field in the error raised when it does not.
 */
package com.cytelin.smartsensor.measure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class EditDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditDialog target;

  @UiThread
  public EditDialog_ViewBinding(EditDialog target, View source) {
    this.target = target;

    target.mNegativeButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mNegativeButton'", Button.class);
    target.mPositiveButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'mPositiveButton'", Button.class);
    target.mSensorEditText = Utils.findRequiredViewAsType(source, R.id.sensor_edit_text, "field 'mSensorEditText'", TextInputEditText.class);
    target.mSensorInputLayout = Utils.findRequiredViewAsType(source, R.id.sensor_edit_layout, "field 'mSensorInputLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialog target = this.target;
    // Bindings can be cleared once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's button and text fields are null, so code that touches them must run
    // before unbinding.
    target.mNegativeButton = null;
    target.mPositiveButton = null;
    target.mSensorEditText = null;
    target.mSensorInputLayout = null;
  }
}
