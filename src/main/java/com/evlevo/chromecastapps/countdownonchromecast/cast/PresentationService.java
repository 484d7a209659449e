/*
 * Runs as the cast remote display service, showing a CountdownPresentation on the cast display and
 * running the countdown that updates it. Callers set a TimerConfig and then call startTimer, which
 * turns it into remaining milliseconds, either as a fixed delay or as the target date minus now.
 * createCountDownTimer then runs a timer whose ticks refresh the display and store the remaining
 * time in millisUntilFinishedHolder. incrementTimer, decrementTimer and getActualTimerConfig build
 * new configs from that stored time. Every forward to the presentation is skipped while none is
 * shown.
 */
package com.evlevo.chromecastapps.countdownonchromecast.cast;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.evlevo.chromecastapps.countdownonchromecast.activities.AbstractChromeCastHandlerActivity;
import com.evlevo.chromecastapps.countdownonchromecast.models.TimerConfig;

import org.joda.time.DateTime;

/**
 * Service used to show the presentation on the second screen and encaptulate the business logic
 */
public class PresentationService extends CastRemoteDisplayLocalService {
    private static final String LOGTAG = "PresentationService";


    private CountdownPresentation castPresentation;
    private TimerConfig mTimerConfig = null;
    private CountDownTimer countDownTimer;
    /**
     * Last remaining time seen, in ms; incrementTimer, decrementTimer and getActualTimerConfig
     * read it.
     */
    private long millisUntilFinishedHolder = 0;
    /**
     * Total length and wall-clock end of the current run; progress is measured against these
     * rather than the timer's own tick value.
     */
    private long countDownTimerValueHolder = 0;
    private long endDateInMillis;
    private boolean isCountDownActive = false;

    @Override
    public void onCreatePresentation(Display display) {
        // Any earlier presentation is dismissed first so only one window is on the display.
        dismissPresentation();
        castPresentation = new CountdownPresentation(this, display);
        try {
            // If showing fails, the field is cleared, so later updates are dropped instead of
            // reaching a window that is not shown.
            castPresentation.show();
        } catch (WindowManager.InvalidDisplayException ex) {
            // Couldn't show presentation - dismiss it and call it a day.
            dismissPresentation();
        }
    }

    @Override
    public void onDismissPresentation() {
        dismissPresentation();
    }

    private void dismissPresentation() {
        if (castPresentation != null) {
            castPresentation.dismiss();
            castPresentation = null;
        }
    }

    public void setTimerConfig(TimerConfig mTimerConfig) {
        this.mTimerConfig = mTimerConfig;
    }

    /**
     * Starts / restarts a timer with the previously given config
     */
    public void startTimer() {
        if (mTimerConfig == null) {
            Log.d(LOGTAG, "mTimerConfig is null, return");
            return;
        }
        if (TimerConfig.TimerType.TIMER_DELAY.equals(mTimerConfig.getTimerType())) {
            updateLabel(mTimerConfig.getLabel());
            createCountDownTimer(mTimerConfig.getTimeDelay());
        } else {
            updateLabel(mTimerConfig.getLabel());
            // A target date already past gives zero or a negative value, which
            // createCountDownTimer shows as finished.
            createCountDownTimer(mTimerConfig.getTargetDateTime().getMillis() - DateTime.now().getMillis());
        }
    }

    public boolean isTimerActive() {
        return isCountDownActive;
    }

    public void cancelTimer() {
        // Only a timer that was created can be stopped; the config is kept, and the display is not
        // reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            millisUntilFinishedHolder = 0;
            isCountDownActive = false;
        }
    }

    public void incrementTimer() {
        // Adds one minute to the held time and restarts, so 150,000 ms left becomes 210,000 ms;
        // mTimerConfig must already be set.
        mTimerConfig = new TimerConfig(mTimerConfig.getLabel(), millisUntilFinishedHolder + 60 * 1000);
        startTimer();
    }

    public void decrementTimer() {
        // With under a minute left the result is zero or negative, for example 40,000 - 60,000 =
        // -20,000 ms, and startTimer then shows the finished state.
        mTimerConfig = new TimerConfig(mTimerConfig.getLabel(), millisUntilFinishedHolder - 60 * 1000);
        startTimer();
    }

    public TimerConfig getActualTimerConfig() {
        // Builds a snapshot from the label and the last tick's remaining time, not the wall clock
        // at this moment.
        return new TimerConfig(mTimerConfig.getLabel(), millisUntilFinishedHolder);
    }

    private void createCountDownTimer(long timerValue) {
        endDateInMillis = System.currentTimeMillis() + timerValue;
        countDownTimerValueHolder = timerValue;

        // Just in case
        if (timerValue <= 0) {
            // stop a still running timer so it does not overwrite the finished state
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Zero or negative input shows 0 and an empty bar and starts no timer.
            millisUntilFinishedHolder = 0;
            isCountDownActive = false;
            updateTimer(millisUntilFinishedHolder);
            updateProgress(0);
            return;
        }


        // Cancelling the old timer first keeps two timers from updating the display; on a first
        // run the holder keeps its old value until the first tick.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            millisUntilFinishedHolder = timerValue;
        }

        isCountDownActive = true;
        // Ticks every 100 ms. The shown time comes from the timer, while progress uses the wall
        // clock against endDateInMillis, so a 60,000 ms run with 15,000 ms left gives 15,000 * 100
        // / 60,000 = 25.
        countDownTimer = new CountDownTimer(timerValue, 100) {
            public void onTick(long millisUntilFinished) {
                long millisInFuture = endDateInMillis - System.currentTimeMillis();

                updateTimer(millisUntilFinished);
                updateProgress(((float) (millisInFuture) * 100 / countDownTimerValueHolder));

                millisUntilFinishedHolder = millisUntilFinished;
                isCountDownActive = true;
            }

            @Override
            public void onFinish() {
                // The finish call forces a final 0 and an empty bar, and marks the timer inactive.
                updateTimer(0);
                updateProgress(0);
                millisUntilFinishedHolder = 0;
                isCountDownActive = false;
            }
        }.start();
    }

    private void updateLabel(final String new_label) {
        // These private forwards drop updates while no presentation exists, so the timer can keep
        // running without a display.
        if (castPresentation != null) {
            castPresentation.updateLabel(new_label);
        }
    }

    private void updateTimer(final long millisUntilFinished) {
        if (castPresentation != null) {
            castPresentation.updateTimer(millisUntilFinished);
        }
    }

    private void updateProgress(final float percentageValue) {
        if (castPresentation != null) {
            castPresentation.updateProgress(percentageValue);
        }
    }

    /**
     * Simply forwards the new AppState to the CastPresentation
     */
    public void updateAppState(AbstractChromeCastHandlerActivity.APPSTATE state) {
        if (castPresentation != null) {
            castPresentation.updateAppState(state);
        }
    }

}
