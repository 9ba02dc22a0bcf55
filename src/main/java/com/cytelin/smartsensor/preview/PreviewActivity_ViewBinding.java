/*
 * Looks up the preview screen's widgets in a source view, stores them in PreviewActivity's fields,
 * and routes clicks on the add button and the close button to the activity's onClick. unbind
 * reverses this exactly once: it clears the fields and both click listeners, so the views no
 * longer hold the activity.
 */
package com.cytelin.smartsensor.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View viewAddButton;

  private View viewAppBarClose;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Binds against the activity window's decor view; each required lookup fails if its id is
    // absent, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mSensorType = Utils.findRequiredViewAsType(source, R.id.sensor_name, "field 'mSensorType'", TextView.class);
    target.mAppBarTitle = Utils.findRequiredViewAsType(source, R.id.app_bar_title, "field 'mAppBarTitle'", TextView.class);
    target.mSensorLogo = Utils.findRequiredViewAsType(source, R.id.sensor_image, "field 'mSensorLogo'", ImageView.class);
    target.mSensorDesc = Utils.findRequiredViewAsType(source, R.id.sensor_desc, "field 'mSensorDesc'", TextView.class);
    // The add button is both a field and a click source, so its view is kept in viewAddButton and
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onClick'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", Button.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSensorEditText = Utils.findRequiredViewAsType(source, R.id.sensor_edit_text, "field 'mSensorEditText'", TextInputEditText.class);
    target.mSensorInputLayout = Utils.findRequiredViewAsType(source, R.id.sensor_edit_layout, "field 'mSensorInputLayout'", TextInputLayout.class);
    target.mProgressBackground = Utils.findRequiredView(source, R.id.progress_background, "field 'mProgressBackground'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The close button is bound only for clicks and has no field on the activity; its view is kept
    // so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.app_bar_close, "method 'onClick'");
    viewAppBarClose = view;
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
    PreviewActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSensorType = null;
    target.mAppBarTitle = null;
    target.mSensorLogo = null;
    target.mSensorDesc = null;
    target.mAddButton = null;
    target.mSensorEditText = null;
    target.mSensorInputLayout = null;
    target.mProgressBackground = null;
    target.mProgressBar = null;

    // Removing the listeners drops the anonymous classes that capture the final target reference.
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewAppBarClose.setOnClickListener(null);
    viewAppBarClose = null;
  }
}
