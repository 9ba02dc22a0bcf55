/*
 * Binds SensorActivity's sensor RecyclerView and routes clicks on the app-bar add button to the
 * activity's onClick; unbind undoes both.
 */
package com.cytelin.smartsensor.sensors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class SensorActivity_ViewBinding implements Unbinder {
  private SensorActivity target;

  private View viewAppBarAddButton;

  @UiThread
  public SensorActivity_ViewBinding(SensorActivity target) {
    // For an activity the lookup root is the window's decor view, so each id is searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorActivity_ViewBinding(SensorActivity target, View source) {
    this.target = target;

    View view;
    // sensors_list must exist in the activity layout, otherwise construction throws.
    target.mSensorList = Utils.findRequiredViewAsType(source, R.id.sensors_list, "field 'mSensorList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_add_button, "method 'onClick'");
    viewAppBarAddButton = view;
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
    SensorActivity target = this.target;
    // Calling unbind twice throws. The target is marked cleared first, and then its list field and
    // the button listener are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensorList = null;

    viewAppBarAddButton.setOnClickListener(null);
    viewAppBarAddButton = null;
  }
}
