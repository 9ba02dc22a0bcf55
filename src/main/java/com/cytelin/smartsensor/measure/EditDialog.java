/*
 * Shows a dialog where the user types a new sensor name and passes it to the presenter. The dialog
 * attaches itself to the presenter when its view is created and detaches when the view is
 * destroyed. The positive button forwards the text only when the field is not empty; otherwise it
 * shows an error under the field. The negative button and closeDialog close the dialog the same
 * way.
 */
package com.cytelin.smartsensor.measure;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.mvp.BaseDialog;

public class EditDialog extends BaseDialog<MeasureContract.Presenter>
        implements MeasureContract.DialogView {

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder mBinder;

    @BindView(R.id.sensor_edit_layout)
    TextInputLayout mSensorInputLayout;

    @BindView(R.id.sensor_edit_text)
    TextInputEditText mSensorEditText;

    @BindView(R.id.add_button)
    Button mPositiveButton;

    @BindView(R.id.cancel_button)
    Button mNegativeButton;

    public EditDialog() {
    }

    public static EditDialog newInstance(){
        return new EditDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog and its view are built, so the theme applies to
        // both.
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sensor_edit_dialog, container, false);
        mBinder = ButterKnife.bind(this, v);

        // Touching outside does not close the dialog; the buttons are the way to close it.
        getDialog().setCanceledOnTouchOutside(false);

        // Attaching here lets the presenter call closeDialog on this instance while the view
        // exists.
        getPresenter().attachDialog(this);

        mNegativeButton.setOnClickListener(view -> {
            // When the fragment is not shown as a dialog there is no dialog to cancel, so it is
            // dismissed as a plain fragment instead.
            if (getShowsDialog()) {
                getDialog().cancel();
            } else {
                dismiss();
            }
        });

        mPositiveButton.setOnClickListener(view -> {
            // Only a completely empty field is rejected, so " " passes. For example, "" shows the
            // error, while "Kitchen" closes the dialog and calls editSensor("Kitchen").
            if(!mSensorEditText.getText().toString().isEmpty()) {
                dismiss();
                getPresenter().editSensor(mSensorEditText.getText().toString());
            } else {
                mSensorInputLayout.setError(getResources().getString(R.string.sensor_edit_dialog_error));
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and the presenter is detached right after. The
        // listeners above must not run once this has happened.
        mBinder.unbind();
        getPresenter().detachDialog();
        getPresenter().destroyDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets only the layout's own background show around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void closeDialog(){
        if (getShowsDialog()) {
            getDialog().cancel();
        } else {
            dismiss();
        }
    }

}
