/*
 * Connects the three views of one measure row to a ViewHolder's fields and clears them again when
 * unbind is called.
 */
package com.cytelin.smartsensor.measure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

/**
 * Binds the three item views for one ViewHolder.
 */
public class MeasureListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeasureListAdapter.ViewHolder target;

  @UiThread
  public MeasureListAdapter$ViewHolder_ViewBinding(MeasureListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the layout has no view with that id or it has another type; the quoted field
    // name goes into the error message.
    target.measureIcon = Utils.findRequiredViewAsType(source, R.id.measure_icon, "field 'measureIcon'", ImageView.class);
    target.measureName = Utils.findRequiredViewAsType(source, R.id.measure_name, "field 'measureName'", TextView.class);
    target.measureValue = Utils.findRequiredViewAsType(source, R.id.measure_value, "field 'measureValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureListAdapter.ViewHolder target = this.target;
    // Can run only once: a second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the view fields are nulled on the local copy taken
    // above.
    this.target = null;

    target.measureIcon = null;
    target.measureName = null;
    target.measureValue = null;
  }
}
