/*
 * Fills MeasureActivity's six view fields from its layout and sends clicks on the app bar's back
 * and edit buttons to the activity's one onClick method. That method must tell the two buttons
 * apart by the view it receives. The button views are kept here so unbind can remove their
 * listeners as well as clear the fields.
 */
package com.cytelin.smartsensor.measure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class MeasureActivity_ViewBinding implements Unbinder {
  private MeasureActivity target;

  /**
   * Kept only so unbind can detach its listener, since the activity has no field for this button.
   */
  private View viewAppBarBackButton;

  private View viewAppBarEditButton;

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target) {
    // This form searches the whole window decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureActivity_ViewBinding(final MeasureActivity target, View source) {
    this.target = target;

    View view;
    target.mAppTitle = Utils.findRequiredViewAsType(source, R.id.app_bar_title, "field 'mAppTitle'", TextView.class);
    target.mAvailableValue = Utils.findRequiredViewAsType(source, R.id.available_value, "field 'mAvailableValue'", TextView.class);
    target.mAvailableDesc = Utils.findRequiredViewAsType(source, R.id.available_desc, "field 'mAvailableDesc'", TextView.class);
    target.mSensorLogo = Utils.findRequiredViewAsType(source, R.id.sensor_logo, "field 'mSensorLogo'", ImageView.class);
    target.mMeasureList = Utils.findRequiredViewAsType(source, R.id.measure_list, "field 'mMeasureList'", RecyclerView.class);
    target.mMeasureContainer = Utils.findRequiredViewAsType(source, R.id.measure_container, "field 'mMeasureContainer'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.app_bar_back_button, "method 'onClick'");
    viewAppBarBackButton = view;
    // The debouncing listener keeps a quick double tap from calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit button uses the same onClick as the back button, so both clicks end in one method.
    view = Utils.findRequiredView(source, R.id.app_bar_edit_button, "method 'onClick'");
    viewAppBarEditButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppTitle = null;
    target.mAvailableValue = null;
    target.mAvailableDesc = null;
    target.mSensorLogo = null;
    target.mMeasureList = null;
    target.mMeasureContainer = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    viewAppBarBackButton.setOnClickListener(null);
    viewAppBarBackButton = null;
    viewAppBarEditButton.setOnClickListener(null);
    viewAppBarEditButton = null;
  }
}
