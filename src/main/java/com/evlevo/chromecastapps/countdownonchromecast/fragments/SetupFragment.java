/*
 * Lets the user set up a countdown either as a duration or as a target date and time, then starts
 * it. The radio buttons switch which input block is visible. The duration field opens
 * SetupDialogFragment, which calls back setTimerTimeFromDialog, while the date and time fields
 * open picker dialogs whose onDateSet and onTimeSet callbacks rebuild countdownDate. Each change
 * reruns refreshButtonState, and the start button builds a TimerConfig from the active mode and
 * hands it to the hosting activity's local and remote timers.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlevo.chromecastapps.countdownonchromecast.MainActivity;
import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.chromecastapps.countdownonchromecast.activities.AbstractChromeCastHandlerActivity;
import com.evlevo.chromecastapps.countdownonchromecast.models.TimerConfig;
import com.evlevo.chromecastapps.countdownonchromecast.utils.FAHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SetupFragment extends Fragment implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /**
     * One shared instance; SetupDialogFragment reaches it through getInstance to deliver the
     * picked duration.
     */
    private static SetupFragment ourInstance = new SetupFragment();

    private Unbinder unbinder;

    @BindView(R.id.fab_start) Button fab_start;

    @BindView(R.id.tiet_displaytext) TextInputEditText tiet_displaytext;
    @BindView(R.id.tiet_duration) TextInputEditText tiet_duration;
    @BindView(R.id.tiet_date) TextInputEditText tiet_date;
    @BindView(R.id.tiet_time) TextInputEditText tiet_time;

    @BindView(R.id.linlay_dateandtime) LinearLayout linlay_dateandtime;
    @BindView(R.id.linlay_duration) LinearLayout linlay_duration;

    @BindView(R.id.rb_duration) RadioButton rb_duration;
    @BindView(R.id.rb_date_and_time) RadioButton rb_date_and_time;

    /**
     * Duration in milliseconds from the dialog; null until one is picked.
     */
    private Long timeDelay = null;
    /**
     * Target moment for date mode; null until a date or time is picked, after which each picker
     * replaces only its own part.
     */
    private DateTime countdownDate = null;

    public static SetupFragment getInstance() {
        if(ourInstance == null) {
            ourInstance = new SetupFragment();
        }
        return ourInstance;
    }

    public SetupFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_setup, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are installed before the radio buttons are set checked, so the initial check
        // already runs the visibility and button logic; refreshButtonState then covers the case
        // where no listener fired.
        initRadioButtons(view);
        refreshButtonState();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hides the soft keyboard for this fragment's window once the activity exists;
        // requireNonNull throws if there is no activity or view.
        InputMethodManager inputManager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        Objects.requireNonNull(inputManager).hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
    }

    private void initRadioButtons(View view) {

        rb_duration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button switches visibility; the one being unchecked just
                // refreshes the start button.
                if(isChecked) {
                    linlay_duration.setVisibility(View.VISIBLE);
                    linlay_dateandtime.setVisibility(View.GONE);
                }
                refreshButtonState();
            }
        });
        rb_date_and_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    linlay_duration.setVisibility(View.GONE);
                    linlay_dateandtime.setVisibility(View.VISIBLE);
                }
                refreshButtonState();
            }
        });

        rb_duration.setChecked(true);
        rb_date_and_time.setChecked(false);

        linlay_duration.setVisibility(View.VISIBLE);
        linlay_dateandtime.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Date mode needs a countdownDate that is still in the future at the time of the refresh, and
     * duration mode needs any picked duration. Otherwise the start button stays disabled.
     */
    private void refreshButtonState() {

        if(rb_date_and_time.isChecked() && countdownDate != null && countdownDate.isAfterNow()) {
            fab_start.setEnabled(true);
        } else if(rb_duration.isChecked() && timeDelay != null) {
            fab_start.setEnabled(true);
        } else {
            fab_start.setEnabled(false);
        }


    }

    @OnClick(R.id.tiet_duration)
    public void onDurationEditTextClicked(View v) {

        FragmentManager fm = getFragmentManager();
        SetupDialogFragment newFragment = SetupDialogFragment.getInstance();
        // The dialog is a shared instance, so it is shown only when not already added, which
        // avoids showing the same fragment a second time.
        if (!newFragment.isAdded()) {
            newFragment.show(fm, "Duration Fragment");
        }

        // The keyboard is hidden through MainActivity's last instance, not through the hosting
        // activity.
        MainActivity.getLastInstance().hideSoftKeyboard();

    }

    @OnClick(R.id.tiet_date)
    public void onDateEditTextClicked(View v) {

        // With no date picked yet, the picker opens on tomorrow. The picker's months are 0-11,
        // Joda's 1-12.
        DateTime dtinitial = countdownDate == null ? DateTime.now().plusDays(1) : countdownDate;

        // The library dialogs are shown with the activity's framework FragmentManager, unlike the
        // duration dialog, which uses this fragment's support manager.
        DatePickerDialog.newInstance(this, dtinitial.getYear(), dtinitial.getMonthOfYear() - 1, dtinitial.getDayOfMonth()).show(Objects.requireNonNull(getActivity()).getFragmentManager(),"Datepickerdialog");

    }

    @OnClick(R.id.tiet_time)
    public void onTimeEditTextClicked(View v) {
        boolean is24HourFormat = DateFormat.is24HourFormat(getContext());

        // Without a stored date, the time picker starts at the current hour and minute, since
        // tomorrow keeps today's time of day.
        DateTime dtInitial = countdownDate == null ? DateTime.now().plusDays(1) : countdownDate;

        TimePickerDialog.newInstance(this, dtInitial.getHourOfDay(), dtInitial.getMinuteOfHour(), is24HourFormat).show(Objects.requireNonNull(getActivity()).getFragmentManager(),"Timepickerdialog");
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3,723,000 gives 3723 s,
     * hours 1, minutes 123/60 = 2 and seconds 3, so "1h 2m 3s". Hours are not wrapped at 24.
     */
    private String getFormattedStringForTimer(long timeDelay) {

        long seconds = timeDelay/1000;
        long minutes = (seconds % 3600) / 60;
        long hours = seconds / 3600;
        seconds = seconds % 60;

        return String.valueOf(hours)+"h "+String.valueOf(minutes)+"m "+String.valueOf(seconds)+"s";
    }

    private String getLabelFromUI() {
        return tiet_displaytext.getText().toString();
    }

    @OnClick(R.id.fab_start)
    public void onStartButtonClicked(View v) {

        TimerConfig config;

        if(rb_duration.isChecked()) {
            // The second constructor argument decides the mode: a duration or a target date.
            config = new TimerConfig(getLabelFromUI(), timeDelay);
        } else {
            config = new TimerConfig(getLabelFromUI(), countdownDate);
        }

        // Logged before either timer starts, a date timer with its time left. The hosting
        // activity must be an AbstractChromeCastHandlerActivity, or the casts below throw.
        FAHelper.getInstance().logTimerStarted(config.getLabel(), config.getTimeDelay() != null
                ? config.getTimeDelay() : config.getTargetDateTime().getMillis() - DateTime.now().getMillis());

        ((AbstractChromeCastHandlerActivity)Objects.requireNonNull(getActivity())).startLocalTimer(config);
        ((AbstractChromeCastHandlerActivity)getActivity()).startRemoteTimer(config);
    }

    private void refreshDateTimeEdittexts() {

        // Nothing to show until a picker has set countdownDate.
        if(countdownDate == null) return;

        // Both fields use the locale's medium date and time styles.
        String dateAsMediumString = DateTimeFormat.mediumDate().print(countdownDate);
        tiet_date.setText(dateAsMediumString);

        String timeAsMediumString = DateTimeFormat.mediumTime().print(countdownDate);
        tiet_time.setText(timeAsMediumString);

        refreshButtonState();
    }

    /**
     * Receives milliseconds from SetupDialogFragment; the view must still be bound, since
     * tiet_duration is used directly.
     */
    public void setTimerTimeFromDialog(Long aTimeDelay) {
        this.timeDelay = aTimeDelay;
        tiet_duration.setText(getFormattedStringForTimer(timeDelay));
        refreshButtonState();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // A first date pick takes its time of day from now.
        if(countdownDate == null) countdownDate = DateTime.now();
        // Replaces only the date and keeps the stored hour, minute and second; milliseconds come
        // from the current time. monthOfYear is 0-11, Joda's month 1-12.
        countdownDate = new DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth)
                .withHourOfDay(countdownDate.getHourOfDay()).withMinuteOfHour(countdownDate.getMinuteOfHour()).withSecondOfMinute(countdownDate.getSecondOfMinute());

        refreshDateTimeEdittexts();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // Replaces only the time of day, with seconds from the picker, and keeps the stored date;
        // milliseconds come from the current time.
        if(countdownDate == null) countdownDate = DateTime.now();
        countdownDate = new DateTime().withYear(countdownDate.getYear()).withMonthOfYear(countdownDate.getMonthOfYear()).withDayOfMonth(countdownDate.getDayOfMonth())
                .withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(second);

        refreshDateTimeEdittexts();
    }
}
