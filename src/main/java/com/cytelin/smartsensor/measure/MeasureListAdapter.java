/*
 * Shows a sensor's measures, one row per Measure, in the list's order. The adapter keeps the
 * caller's list itself and does not copy it. parseAdvertisingData therefore writes the new values
 * into those same Measure objects, and anyone else holding the list sees them too. Each row reads
 * its name, value and icon from the Measure at its position.
 */
package com.cytelin.smartsensor.measure;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.model.Measure;

import java.util.List;

/**
 * Shows a sensor's measures from the list passed in, which is stored as given.
 */
public class MeasureListAdapter extends RecyclerView.Adapter<MeasureListAdapter.ViewHolder> {

    /**
     * Shared with the caller; parseAdvertisingData changes its elements in place.
     */
    private List<Measure> mMeasure;

    MeasureListAdapter(List<Measure> measureList) {
        mMeasure = measureList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.measureName.setText(mMeasure.get(position).name);
        holder.measureValue.setText(mMeasure.get(position).value);
        // A missing drawable name gives resource id 0.
        holder.measureIcon.setImageResource(holder.itemView.getResources().getIdentifier("com.cytelin.smartsensor:drawable/" + mMeasure.get(position).icon, null, null));
    }

    @Override
    public int getItemCount() {
        return mMeasure.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.measure_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Each byte of the service data, read as an unsigned number, becomes the value of the measure
     * at the same position. Bytes past the list are ignored; measures past the data keep theirs.
     */
    public void parseAdvertisingData(byte[] data) {
        for (int i = 0; i < data.length && i < mMeasure.size(); i++) {
            // The mask turns a signed byte into 0 to 255: byte 0xC8 is -56 in Java, -56 & 0xFF is
            // 200, and the value stored is "200".
            mMeasure.get(i).setValue(String.valueOf(data[i] & 0xFF));
        }
        // Every row is redrawn, even when only some values changed.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.measure_icon)
        ImageView measureIcon;
        @BindView(R.id.measure_name)
        TextView measureName;
        @BindView(R.id.measure_value)
        TextView measureValue;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ViewHolder binding.
            ButterKnife.bind(this, view);
        }
    }
}
