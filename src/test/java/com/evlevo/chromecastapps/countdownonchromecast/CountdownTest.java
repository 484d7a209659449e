/*
 * Tests the setup screen and the running countdown against a connected TV. Each test starts
 * connected and sets either a duration, through the number-picker dialog, or a date and time,
 * through the pickers. It then starts the timer and compares the phone's and the TV's texts as
 * looper time advances. The helpers click views and idle the looper, read texts from the phone's
 * window or the TV's, and turn a shown time into seconds after checking that both screens agree.
 */
package com.evlevo.chromecastapps.countdownonchromecast;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evlevo.chromecastapps.countdownonchromecast.fragments.SetupDialogFragment;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.SetupFragment;
import com.evlevo.chromecastapps.countdownonchromecast.fragments.TimerActiveFragment;
import com.evlevo.chromecastapps.countdownonchromecast.utils.LUTSHelper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CountdownTest extends AppTest {

    private Dialog tv;

    @Before
    public void connectToTheTv() {
        tv = connect();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Clicks post work, such as fragment changes, to the main looper; idling runs it before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String phone(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private String tv(int id) {
        return text(tv.getWindow().getDecorView(), id);
    }

    /**
     * The phone's remaining seconds, after checking that the TV shows the same time.
     */
    private int remainingSeconds() {
        // Keeps only the digits. The phone's 1h 01m 00s becomes 10100, and the TV's 1:01:00 must
        // give the same string, so both show the same second.
        String digits = phone(R.id.tv_timer).replaceAll("\\D", "");
        assertEquals(digits, tv(R.id.tv_remote_timer).replaceAll("\\D", ""));
        int value = Integer.parseInt(digits);
        // Reads the digits as hhmmss. 10100 gives 1*3600 + 1*60 + 0 = 3660 seconds; a shorter 5959
        // gives 0 + 59*60 + 59 = 3599.
        return value / 10000 * 3600 + value / 100 % 100 * 60 + value % 100;
    }

    private void advance(long millis) {
        // Moves the main looper's clock, so the timers' scheduled ticks run as if that much time
        // had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the duration dialog on the given last used values.
     */
    private View openDurationDialog(int hours, int minutes, int seconds) {
        // The dialog opens on the last used values, so storing them first fixes what it shows.
        LUTSHelper.setLastUsedHours(activity, hours);
        LUTSHelper.setLastUsedMinutes(activity, minutes);
        LUTSHelper.setLastUsedSeconds(activity, seconds);
        click(R.id.tiet_duration);
        return SetupDialogFragment.getInstance().getView();
    }

    private void startDurationTimer(String label, int hours, int minutes, int seconds) {
        // Duration mode is chosen first, so the duration field is the one read at start.
        click(R.id.rb_duration);
        click(openDurationDialog(hours, minutes, seconds), R.id.bt_done);
        ((TextView) activity.findViewById(R.id.tiet_displaytext)).setText(label);
        click(R.id.fab_start);
    }

    @Test
    public void durationDialogRestoresTheLastValuesAndFillsTheField() {
        View dialog = openDurationDialog(1, 2, 3);
        assertEquals(2, ((NumberPicker) dialog.findViewById(R.id.np_minutes)).getValue());

        click(dialog, R.id.bt_done);

        assertFalse(SetupDialogFragment.getInstance().isAdded());
        assertEquals("1h 2m 3s", phone(R.id.tiet_duration));
        assertTrue(activity.findViewById(R.id.fab_start).isEnabled());
    }

    @Test
    public void doneIsDisabledAtZero() {
        View dialog = openDurationDialog(0, 0, 0);
        assertFalse(dialog.findViewById(R.id.bt_done).isEnabled());

        NumberPicker seconds = dialog.findViewById(R.id.np_seconds);
        seconds.setValue(5);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // with old value 0 and new value 5.
        SetupDialogFragment.getInstance().onValueChange(seconds, 0, 5);
        assertTrue(dialog.findViewById(R.id.bt_done).isEnabled());
    }

    @Test
    public void datePickerTakesAndGivesMonthsFromZeroAndStartWaitsForAMomentAhead() {
        click(R.id.rb_date_and_time);
        assertTrue(activity.findViewById(R.id.linlay_dateandtime).isShown());
        assertFalse(activity.findViewById(R.id.linlay_duration).isShown());

        click(R.id.tiet_date);
        DatePickerDialog datePicker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker's months count from zero. The default day is tomorrow, so its picker month is
        // Joda's month, which counts from one, minus one.
        assertEquals(DateTime.now().plusDays(1).getMonthOfYear() - 1, datePicker.getSelectedDay().getMonth());
        // Month 0 is January here, and the field shows it as Joda's month 1. The date is in the
        // past.
        datePicker.onDayOfMonthSelected(2000, 0, 31);
        click(datePicker.getDialog().getWindow().getDecorView(), com.wdullaer.materialdatetimepicker.R.id.mdtp_ok);

        assertEquals(DateTimeFormat.mediumDate().print(new DateTime(2000, 1, 31, 0, 0)), phone(R.id.tiet_date));
        // A moment in the past keeps start disabled.
        assertFalse(activity.findViewById(R.id.fab_start).isEnabled());

        click(R.id.tiet_time);
        TimePickerDialog timePicker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        // Called directly, so the time field shows 13:45 on the date already chosen.
        SetupFragment.getInstance().onTimeSet(timePicker, 13, 45, 0);
        assertEquals(DateTimeFormat.mediumTime().print(new DateTime(2000, 1, 31, 13, 45)), phone(R.id.tiet_time));

        // Month 11 is December; a date in the next year puts the moment ahead, which enables
        // start.
        SetupFragment.getInstance().onDateSet(datePicker, DateTime.now().getYear() + 1, 11, 31);
        assertTrue(activity.findViewById(R.id.fab_start).isEnabled());
    }

    @Test
    public void startCountsDownOnThePhoneAndTheTv() {
        startDurationTimer("Launch", 1, 1, 1);

        // 1h 1m 1s is 3600 + 60 + 1 = 3661 seconds, logged as 3661000 ms.
        assertTrue(events().get(events().size() - 1).matches("timer_start .*timer_ms=3661000.*"));
        assertSame(TimerActiveFragment.getInstance(), shownFragment());
        // Either second may show, depending on whether the first tick has run yet.
        assertTrue(phone(R.id.tv_timer).matches("1h 01m 0[01]s"));
        assertEquals("Launch", phone(R.id.tv_label));
        assertTrue(activity.findViewById(R.id.bt_minus_one_minute).isEnabled());

        assertFalse(tv.findViewById(R.id.linlay_remote_idle).isShown());
        assertTrue(tv(R.id.tv_remote_timer).matches("1:01:0[01]"));
        assertEquals("Launch", tv(R.id.tv_remote_label));
        // With less than a day left, the TV hides its days line.
        assertFalse(tv.findViewById(R.id.tv_remote_timer_days).isShown());
        assertEquals(100f, ((CircularProgressBar) tv.findViewById(R.id.cpb_timer)).getProgress(), 1f);

        int started = remainingSeconds();
        advance(10_000);
        // Ten seconds of looper time must take ten seconds off both screens, within one second.
        assertEquals(started - 10, remainingSeconds(), 1);
    }

    @Test
    public void dateTimerStartsAndTheTvShowsItsDays() {
        click(R.id.rb_date_and_time);
        // Two and a half days ahead, which the TV shows as 2 days.
        DateTime ahead = DateTime.now().plusDays(2).plusHours(12);
        // Month minus one because the callback takes months from zero; no picker object is needed,
        // so null is passed.
        SetupFragment.getInstance().onDateSet(null, ahead.getYear(), ahead.getMonthOfYear() - 1, ahead.getDayOfMonth());
        SetupFragment.getInstance().onTimeSet(null, ahead.getHourOfDay(), ahead.getMinuteOfHour(), ahead.getSecondOfMinute());

        click(R.id.fab_start);

        assertTrue(events().get(events().size() - 1).startsWith("timer_start"));
        assertSame(TimerActiveFragment.getInstance(), shownFragment());
        assertEquals("2 days", tv(R.id.tv_remote_timer_days));
        assertTrue(tv.findViewById(R.id.tv_remote_timer_days).isShown());
    }

    @Test
    public void plusAndMinusOneMinuteMoveBothCountdowns() {
        startDurationTimer("", 1, 1, 1);
        advance(10_000);
        int before = remainingSeconds();

        click(R.id.bt_plus_one_minute);
        // Plus one minute adds 60 seconds within one second of tolerance, and minus one minute
        // takes them back.
        assertEquals(before + 60, remainingSeconds(), 1);

        click(R.id.bt_minus_one_minute);
        assertEquals(before, remainingSeconds(), 1);
    }

    @Test
    public void minusIsDisabledAtAMinuteAndUnder() {
        // With 1m 2s left, minus is enabled. After 2 s about a minute remains, and minus turns
        // off.
        startDurationTimer("", 0, 1, 2);
        assertTrue(activity.findViewById(R.id.bt_minus_one_minute).isEnabled());

        advance(2000);
        assertFalse(activity.findViewById(R.id.bt_minus_one_minute).isEnabled());
    }

    @Test
    public void cancelStopsBothCountdowns() {
        startDurationTimer("", 1, 1, 1);

        click(R.id.bt_cancel);
        // The TV's text right after cancel must stay the same through five more seconds, which
        // shows that its timer has stopped.
        String tvTime = tv(R.id.tv_remote_timer);
        advance(5000);

        assertTrue(events().contains("timer_cancel"));
        assertSame(SetupFragment.getInstance(), shownFragment());
        assertTrue(tv.findViewById(R.id.linlay_remote_idle).isShown());
        assertEquals(tvTime, tv(R.id.tv_remote_timer));
    }

    @Test
    public void atZeroBothCountdownsShowTheEnd() {
        startDurationTimer("", 0, 0, 5);
        // Six seconds for a five-second timer, so the end has passed. Both screens show zero, and
        // the TV's progress is exactly 0.
        advance(6000);

        assertEquals("00m 00s", phone(R.id.tv_timer));
        assertTrue(events().contains("timer_finished"));
        assertEquals("00:00", tv(R.id.tv_remote_timer));
        assertEquals(0f, ((CircularProgressBar) tv.findViewById(R.id.cpb_timer)).getProgress(), 0f);
    }
}
