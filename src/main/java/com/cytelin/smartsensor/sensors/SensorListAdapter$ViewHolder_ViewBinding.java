/*
 * Fills a sensor row's ViewHolder with its name, description and logo views, and sends clicks on
 * the row's card to the holder's onClick. unbind clears these again.
 */
package com.cytelin.smartsensor.sensors;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytelin.smartsensor.R;

public class SensorListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SensorListAdapter.ViewHolder target;

  private View viewSensorItemCard;

  @UiThread
  public SensorListAdapter$ViewHolder_ViewBinding(SensorListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.sensorName = Utils.findRequiredViewAsType(source, R.id.sensor_name, "field 'sensorName'", TextView.class);
    // The sensorType field is filled from the sensor_description view, which the adapter then sets
    // to the sensor's type.
    target.sensorType = Utils.findRequiredViewAsType(source, R.id.sensor_description, "field 'sensorType'", TextView.class);
    target.sensorIcon = Utils.findRequiredViewAsType(source, R.id.sensor_logo, "field 'sensorIcon'", ImageView.class);
    // Only the card view gets the click listener, so clicks reach the holder through the card.
    view = Utils.findRequiredView(source, R.id.sensor_item_card, "method 'onClick'");
    viewSensorItemCard = view;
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
    SensorListAdapter.ViewHolder target = this.target;
    // A second unbind throws. The holder's three view fields are cleared through a local copy
    // after the binding is marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sensorName = null;
    target.sensorType = null;
    target.sensorIcon = null;

    viewSensorItemCard.setOnClickListener(null);
    viewSensorItemCard = null;
  }
}
