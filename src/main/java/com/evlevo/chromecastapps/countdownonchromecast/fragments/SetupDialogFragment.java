/*
 * Dialog for picking a countdown length in hours, minutes and seconds. initUI sets the ranges of
 * the three pickers, restores the last-used values through LUTSHelper and registers this class as
 * their change listener. After that, every change reruns refreshUI, which disables the done button
 * while the total is zero. On done, the picked values are saved for next time, converted to
 * milliseconds and handed to the shared SetupFragment before the dialog closes.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.chromecastapps.countdownonchromecast.utils.LUTSHelper;

import java.util.Objects;

public class SetupDialogFragment extends DialogFragment implements NumberPicker.OnValueChangeListener {

    /**
     * One shared instance, which SetupFragment shows only when it is not already added.
     */
    private static SetupDialogFragment ourInstance = new SetupDialogFragment();

    private Unbinder unbinder;

    @BindView(R.id.np_hours) NumberPicker np_hours;
    @BindView(R.id.np_minutes) NumberPicker np_minutes;
    @BindView(R.id.np_seconds) NumberPicker np_seconds;
    @BindView(R.id.bt_done) Button bt_done;

    public static SetupDialogFragment getInstance() {
        if(ourInstance == null) {
            ourInstance = new SetupDialogFragment();
        }
        return ourInstance;
    }

    public SetupDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_timer_setup,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initUI() {
        np_hours.setMinValue(0);
        np_hours.setMaxValue(23);

        np_minutes.setMinValue(0);
        np_minutes.setMaxValue(59);

        np_seconds.setMinValue(0);
        np_seconds.setMaxValue(59);

        np_hours.setOnValueChangedListener(this);
        np_minutes.setOnValueChangedListener(this);
        np_seconds.setOnValueChangedListener(this);

        // Each restore checks getActivity because LUTSHelper takes it as its context.
        if(getActivity() != null) np_hours.setValue(LUTSHelper.getLastUsedHours(getActivity()));
        if(getActivity() != null) np_minutes.setValue(LUTSHelper.getLastUsedMinutes(getActivity()));
        if(getActivity() != null) np_seconds.setValue(LUTSHelper.getLastUsedSeconds(getActivity()));

        refreshUI();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        refreshUI();
    }

    private void refreshUI() {
        if(getValueFromUI() == 0) {
            bt_done.setEnabled(false);
        } else {
            bt_done.setEnabled(true);
        }

    }

    /**
     * Converts the pickers to milliseconds. For example, 1h 2m 3s gives (3600+120+3)*1000 =
     * 3,723,000; the largest, 23:59:59, gives 86,399,000 and fits in an int. Returns 0 while the
     * views are unbound.
     */
    private int getValueFromUI() {

        if(np_hours == null || np_minutes == null || np_seconds == null) return 0;

        int hours = np_hours.getValue()*60*60;
        int minutes = np_minutes.getValue()*60;
        int seconds = np_seconds.getValue();

        return (hours+minutes+seconds)*1000;
    }

    @OnClick(R.id.bt_done)
    public void onDoneButtonClicked(View v) {

        // The picks are stored before the zero check, so they are saved even when the method
        // returns early; requireNonNull throws if the dialog has no activity.
        LUTSHelper.setLastUsedHours(Objects.requireNonNull(getActivity()), np_hours.getValue());
        LUTSHelper.setLastUsedMinutes(getActivity(), np_minutes.getValue());
        LUTSHelper.setLastUsedSeconds(getActivity(), np_seconds.getValue());

        int newDurationValue = getValueFromUI();
        if(newDurationValue == 0) return;

        // SetupFragment shows the formatted duration and re-evaluates its start button.
        SetupFragment.getInstance().setTimerTimeFromDialog((long)newDurationValue);
        dismiss();
    }

}
