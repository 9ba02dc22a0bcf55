/*
 * Shows a list of Sensor models in a RecyclerView, one inflated sensor_list_item row per entry,
 * each showing the sensor's name, its type and an icon found by drawable name. Row clicks go
 * through each ViewHolder to an optional SensorViewCallback. The callback receives the row
 * position and a shared-element pair for the icon.
 */
package com.cytelin.smartsensor.sensors;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.model.Sensor;

import java.util.List;

public class SensorListAdapter extends RecyclerView.Adapter<SensorListAdapter.ViewHolder> {

    /**
     * The constructor keeps the list it is given without copying it, and getItemCount and
     * getSensor read that list directly.
     */
    private List<Sensor> mSensor;
    private SensorViewCallback mSensorViewCallback;

    SensorListAdapter(List<Sensor> sensorList) {
        mSensor = sensorList;
    }

    public void setViewCallback(SensorViewCallback viewCallback) {
        mSensorViewCallback = viewCallback;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.sensorName.setText(mSensor.get(position).getName());
        holder.sensorType.setText(mSensor.get(position).getType());
        // getIdentifier resolves the name "com.cytelin.smartsensor:drawable/" followed by the
        // sensor's icon string. Because the name is fully qualified, the type and package
        // arguments are null, and an unknown name yields 0.
        holder.sensorIcon.setImageResource(holder.itemView.getResources().getIdentifier("com.cytelin.smartsensor:drawable/" + mSensor.get(position).getIcon(), null, null));
    }

    @Override
    public int getItemCount() {
        return mSensor.size();
    }

    public Sensor getSensor(int position) {
        return mSensor.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_list_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.sensor_logo)
        ImageView sensorIcon;
        @BindView(R.id.sensor_description)
        TextView sensorType;
        @BindView(R.id.sensor_name)
        TextView sensorName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        @OnClick(R.id.sensor_item_card)
        public void onClick(View view) {
            // The icon is paired with the transition name "imageTransition"; the opened screen's
            // view needs the same name for the shared-element animation to link the two.
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<>(sensorIcon,"imageTransition");
            // With no callback set, the click does nothing.
            if (mSensorViewCallback != null)
                mSensorViewCallback.onSensorItemClick(getAdapterPosition(), pairs);
        }
    }

    public interface SensorViewCallback {
        void onSensorItemClick(int position, final Pair[] pairs);
    }
}
