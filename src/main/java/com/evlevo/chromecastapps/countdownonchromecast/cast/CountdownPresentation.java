/*
 * Draws the countdown on the cast display as either an idle panel or a timer panel with the
 * remaining time, whole days, a label and a circular progress bar. The view fields are looked up
 * once in onCreate and stay null before then. Each update method checks them for null, so calls
 * that arrive before the layout is set are ignored. PresentationService drives the display through
 * updateAppState, updateLabel, updateTimer and updateProgress, and a back press on the remote
 * display is passed on to the last MainActivity instance.
 */
package com.evlevo.chromecastapps.countdownonchromecast.cast;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.CastPresentation;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.evlevo.chromecastapps.countdownonchromecast.MainActivity;
import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.chromecastapps.countdownonchromecast.activities.AbstractChromeCastHandlerActivity;
import com.evlevo.chromecastapps.countdownonchromecast.utils.TimerHelper;

/**
 * Renders the remote view for display on the Chromecast
 */
class CountdownPresentation extends CastPresentation {

    private CircularProgressBar cpb;
    private View linlay_remote_idle;
    private View linlay_remote_timer;
    private TextView tv_remote_timer;
    private TextView tv_remote_timer_days;
    private TextView tv_remote_label;

    public CountdownPresentation(Context context, Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remoteview_timer);

        // The lookups must follow setContentView; an id missing from remoteview_timer leaves its
        // field null, which every update method tolerates.
        tv_remote_timer = findViewById(R.id.tv_remote_timer);
        tv_remote_timer_days = findViewById(R.id.tv_remote_timer_days);
        tv_remote_label = findViewById(R.id.tv_remote_label);
        linlay_remote_idle = findViewById(R.id.linlay_remote_idle);
        linlay_remote_timer = findViewById(R.id.linlay_remote_timer);
        cpb = findViewById(R.id.cpb_timer);
    }

    /**
     * Shows the correct display depending on the current state
     * <p/>
     * IDLE = remote idle screen, gone timer progressbar/label
     * TIMER_SETUP  = remote idle screen, gone timer progressbar/label
     * TIMER_ACTIVE = gone idle screen, visible timer progressbar/label
     */
    public void updateAppState(AbstractChromeCastHandlerActivity.APPSTATE state) {

        // IDLE and TIMER_SETUP show the same idle screen. TIMER_ACTIVE also forces the timer text,
        // label and progress bar visible, so a label that updateLabel hid as empty is shown again
        // until the next updateLabel call.
        switch (state) {
            case IDLE:
                if (linlay_remote_idle != null)
                    linlay_remote_idle.setVisibility(View.VISIBLE);
                if (linlay_remote_timer != null)
                    linlay_remote_timer.setVisibility(View.GONE);
                break;
            case TIMER_SETUP:
                if (linlay_remote_idle != null)
                    linlay_remote_idle.setVisibility(View.VISIBLE);
                if (linlay_remote_timer != null)
                    linlay_remote_timer.setVisibility(View.GONE);
                break;
            case TIMER_ACTIVE:
                if (tv_remote_timer != null)
                    tv_remote_timer.setVisibility(View.VISIBLE);
                if (tv_remote_label != null)
                    tv_remote_label.setVisibility(View.VISIBLE);
                if (cpb != null)
                    cpb.setVisibility(View.VISIBLE);
                if (linlay_remote_idle != null)
                    linlay_remote_idle.setVisibility(View.GONE);
                if (linlay_remote_timer != null)
                    linlay_remote_timer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * new_label must not be null, since isEmpty is called on it; an empty label is set and then
     * hidden so it takes no space.
     */
    public void updateLabel(String new_label) {
        if (tv_remote_label == null) {
            return;
        }
        tv_remote_label.setText(new_label);
        if (new_label.isEmpty()) {
            tv_remote_label.setVisibility(View.GONE);
        } else {
            tv_remote_label.setVisibility(View.VISIBLE);
        }
    }

    public void updateTimer(long countDownLeft) {
        // countDownLeft is in milliseconds and is cut to whole seconds, so 90,500 ms becomes 90;
        // the int cast holds values up to about 2.1 billion seconds.
        final String formattedTimerString = TimerHelper.getFormattedStringForTimerV1((int) (countDownLeft / 1000));

        if (tv_remote_timer != null) {
            tv_remote_timer.setVisibility(View.VISIBLE);
            tv_remote_timer.setText(formattedTimerString);
        }
        // The time shows whole days apart, e.g. "1 day" over "1:01:01"; under a day it is hidden.
        final String formattedDaysString = TimerHelper.getFormattedStringForDays((int) (countDownLeft / 1000));
        if (tv_remote_timer_days != null) {
            tv_remote_timer_days.setText(formattedDaysString);
            // Visibility follows only whether the days string is null, not whether it is empty.
            tv_remote_timer_days.setVisibility(formattedDaysString == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * value is the percentage that PresentationService computes, from 100 at the start of a run
     * down to 0.
     */
    public void updateProgress(float value) {
        if (cpb != null) {
            cpb.setVisibility(View.VISIBLE);
            cpb.setProgress(value);
        }
    }

    @Override
    public void onBackPressed() {
        // Relies on MainActivity.getLastInstance() returning a live activity whenever the remote
        // display receives a back press.
        MainActivity.getLastInstance().onBackPressed();
    }

}
