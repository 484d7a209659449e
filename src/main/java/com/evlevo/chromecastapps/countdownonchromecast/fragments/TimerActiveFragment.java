/*
 * Shows a running countdown and forwards its buttons to the host activity. A TimerConfig must be
 * set with setTimerConfig before startTimer, which turns it into a length in milliseconds and
 * starts one Android CountDownTimer; starting again cancels the previous one. Each 100 ms tick
 * rewrites the time text, the label and the enabled state of the minus-one-minute button, and the
 * finish callback logs an analytics event and shows zero. The cancel, plus and minus buttons log
 * an event and then call the host activity, which must be an AbstractChromeCastHandlerActivity.
 * Views are bound in onCreateView and released in onDestroyView.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlevo.chromecastapps.countdownonchromecast.R;
import com.evlevo.chromecastapps.countdownonchromecast.activities.AbstractChromeCastHandlerActivity;
import com.evlevo.chromecastapps.countdownonchromecast.models.TimerConfig;
import com.evlevo.chromecastapps.countdownonchromecast.utils.FAHelper;
import com.evlevo.chromecastapps.countdownonchromecast.utils.TimerHelper;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class TimerActiveFragment extends Fragment {

    /**
     * Shared instance handed out by getInstance; it is created when the class loads.
     */
    private static TimerActiveFragment ourInstance = new TimerActiveFragment();
    /**
     * Set through setTimerConfig; startTimer reads it without a null check, so it must be set
     * first.
     */
    private TimerConfig mTimerConfig;
    /**
     * Holds the one running countdown; each createCountDownTimer cancels the old one and replaces
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Copied from the config in startTimer, so every tick shows the label of the timer that was
     * started.
     */
    private String label = "";
    private Unbinder unbinder;

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null when the view is unbound.
     */
    @BindView(R.id.tv_timer)
    TextView tv_timer;

    public static TimerActiveFragment getInstance() {
        if(ourInstance == null) {
            ourInstance = new TimerActiveFragment();
        }
        return ourInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer_active, container, false);

        // The Unbinder is kept so onDestroyView can release the bound view and the click
        // listeners; unbinding a second time throws.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Picks the length by timer type: a delay config uses its stored milliseconds as they are, and
     * a date config uses the time from now to the target, so a target one minute ahead gives 60000
     * ms.
     */
    public void startTimer() {
        label = mTimerConfig.getLabel();

        if(TimerConfig.TimerType.TIMER_DELAY.equals(mTimerConfig.getTimerType())) {
            createCountDownTimer(mTimerConfig.getTimeDelay());
        } else {
            // Duration runs from now to the target, so a target that has already passed gives a
            // negative length.
            Duration duration = new Duration(new DateTime(), mTimerConfig.getTargetDateTime());
            createCountDownTimer(duration.getMillis());
        }
    }

    public void cancelTimer() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setTimerConfig(TimerConfig timerConfig) {
        mTimerConfig = timerConfig;
    }

    /**
     * Cancelling first keeps at most one countdown writing to the view. The 100 ms interval lets
     * the shown second change soon after each whole second rolls over.
     */
    private void createCountDownTimer(long millis) {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long timeLeftMillis) {
                // Truncates to whole seconds: 61999 ms gives 61, which keeps the minus button
                // enabled, while 60999 ms gives 60 and disables it, because the button is enabled
                // only above 60 seconds.
                int timeLeftSeconds = (int) (timeLeftMillis / 1000f);
                // Views are looked up through getView on every tick instead of the bound field;
                // requireNonNull turns a missing view into an exception that the catch drops.
                try {
                    ((TextView) Objects.requireNonNull(getView()).findViewById(R.id.tv_timer)).setText(TimerHelper.getFormattedStringForTimer(timeLeftSeconds));
                    ((TextView) getView().findViewById(R.id.tv_label)).setText(label);
                    getView().findViewById(R.id.bt_minus_one_minute).setEnabled(timeLeftSeconds > 60);
                }
                catch (Exception e){
                    //ignore --> fragment not loaded any more
                }
            }

            @Override
            public void onFinish() {
                // The finish event is logged even when the view is gone, because the log runs
                // before the view lookup.
                FAHelper.getInstance().logTimerFinished();
                try {
                    ((TextView) Objects.requireNonNull(getView()).findViewById(R.id.tv_timer)).setText(TimerHelper.getFormattedStringForTimer(0));
                }
                catch (Exception e){
                    //ignore --> fragment not loaded any more
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Each button logs its analytics event first. Then, only while the fragment is attached, it
     * casts the activity to AbstractChromeCastHandlerActivity and lets it change the timer; these
     * handlers do not touch the local countdown themselves.
     */
    @OnClick(R.id.bt_cancel)
    public void onCancelButtonClicked(View v){
        FAHelper.getInstance().logTimerCanceled();
        if (getActivity() != null) {
            ((AbstractChromeCastHandlerActivity) getActivity()).cancelTimer();
        }
    }

    @OnClick(R.id.bt_plus_one_minute)
    public void onPlusOneMinuteClicked(View v){
        FAHelper.getInstance().logTimerIncrementedOneMinute();
        if (getActivity() != null) {
            ((AbstractChromeCastHandlerActivity) getActivity()).incrementTimer();
        }
    }

    @OnClick(R.id.bt_minus_one_minute)
    public void onMinusOneMinuteClicked(View v){
        FAHelper.getInstance().logTimerDecrementedOneMinute();
        if (getActivity() != null) {
            ((AbstractChromeCastHandlerActivity) getActivity()).decrementTimer();
        }
    }
}
