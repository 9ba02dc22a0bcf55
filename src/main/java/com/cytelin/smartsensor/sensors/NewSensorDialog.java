/*
 * Collects a new sensor's name and MAC address in a dialog and passes them to the shared sensor
 * presenter. onCreateView inflates and binds the layout, then attaches the dialog to the presenter
 * and tells it the dialog is ready. onDestroyView undoes this in reverse: it unbinds the views,
 * then detaches the dialog. The add button checks both fields and shows inline errors on failure.
 * Only when every check passes does it dismiss the dialog and forward the values with spaces
 * removed.
 */
package com.cytelin.smartsensor.sensors;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytelin.smartsensor.Constants;
import com.cytelin.smartsensor.R;
import com.cytelin.smartsensor.mvp.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewSensorDialog extends BaseDialog<SensorContract.Presenter> implements SensorContract.DialogView,
        View.OnClickListener {
    @BindView(R.id.sensor_name_text)
    TextInputEditText mSensorNameText;
    @BindView(R.id.sensor_name_layout)
    TextInputLayout mSensorNameLayout;
    @BindView(R.id.sensor_mac_text)
    TextInputEditText mSensorMacText;
    @BindView(R.id.sensor_mac_layout)
    TextInputLayout mSensorMacLayout;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which
     * clears the bound view fields and button listeners.
     */
    private Unbinder mBinder;

    public static NewSensorDialog newInstance() {
        return new NewSensorDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_sensor_dialog, container, false);
        mBinder = ButterKnife.bind(this,view);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Tapping outside the dialog does not close it, so it is left through the close or add
        // buttons or closeDialog.
        getDialog().setCanceledOnTouchOutside(false);
        // Attach runs before dialogIsReady so the presenter can already reach this dialog when it
        // reacts.
        getPresenter().attachDialog(this);
        getPresenter().dialogIsReady();

        // Pressing Enter or the keyboard's Done action in the name field moves focus to the MAC
        // layout. Returning false leaves the event unconsumed, so the editor's default handling
        // still runs.
        mSensorNameText.setOnEditorActionListener((v, actionId, event)->{
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    mSensorMacLayout.requestFocus();
                }
                return false;
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields before the presenter is detached and told the dialog is
        // gone.
        mBinder.unbind();
        getPresenter().detachDialog();
        getPresenter().destroyDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void closeDialog() {
        // Cancelling through the dialog also dismisses it. When the fragment is not shown as a
        // dialog there is no dialog to cancel, so dismiss is used instead.
        if (getShowsDialog()) {
            getDialog().cancel();
        } else {
            dismiss();
        }
    }

    //检查SensorMac地址的格式
    private boolean validateMacAddress(String macAddress) {
        // find succeeds when any part of the input matches Constants.MAC_PATTERN, so the whole
        // string must match only if the pattern itself is anchored.
        Pattern p = Pattern.compile(Constants.MAC_PATTERN);
        Matcher m = p.matcher(macAddress);
        return m.find();
    }

    @Override
    @OnClick({R.id.close_button, R.id.add_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                if (getShowsDialog()) {
                    getDialog().cancel();
                } else {
                    dismiss();
                }
                break;
            case R.id.add_button:
                boolean macMatches = validateMacAddress(mSensorMacText.getText().toString());
                if (!mSensorNameText.getText().toString().trim().isEmpty() && !mSensorMacText.getText().toString().isEmpty()  &&  macMatches) {
                    // The dialog is dismissed before the presenter starts the preview screen with
                    // the entered values.
                    dismiss();
                    // The name's empty checks ignore spaces, which are removed from the values
                    // passed on.
                    getPresenter().newSensorParametersEnter(mSensorNameText.getText().toString().replaceAll(" ", ""), mSensorMacText.getText().toString().replaceAll(" ", ""));
                } else {
                    // Each failing field gets its own error, and a name made only of spaces counts
                    // as empty: for example "   " trims to "".
                    if (mSensorNameText.getText().toString().trim().isEmpty())
                        mSensorNameLayout.setError(getResources().getString(R.string.sensor_edit_dialog_error));
                    if (mSensorMacText.getText().toString().isEmpty())
                        mSensorMacLayout.setError(getResources().getString(R.string.sensor_edit_dialog_error));
                    // The format check runs last, so when both MAC checks fail, its format message
                    // replaces the empty-field message. The MAC text is then cleared for re-entry.
                    if (!validateMacAddress(mSensorMacText.getText().toString())) {
                        mSensorMacLayout.setError(getResources().getString(R.string.sensor_mac_format));
                        mSensorMacText.setText(null);
                    }
                }
                break;
        }
    }
}
