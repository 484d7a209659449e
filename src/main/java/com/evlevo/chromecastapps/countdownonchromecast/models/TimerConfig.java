/*
 * Describes a countdown, with a label, either as a fixed delay or as a target date-time. The
 * constructor that is chosen fixes the type for good and leaves the other value null. The setters
 * can change the delay or the target later but never the type, so readers such as
 * TimerActiveFragment pick the getter by getTimerType.
 */
package com.evlevo.chromecastapps.countdownonchromecast.models;

import org.joda.time.DateTime;

public class TimerConfig {

    private final TimerType mTimerType;
    private String label;
    private DateTime targetDateTime;
    /**
     * Boxed so it can be null for date configs; unboxing it in that case throws
     * NullPointerException.
     */
    private Long timeDelay;

    public TimerConfig(String label, Long timeDelay) {
        this.label = label;
        this.mTimerType = TimerType.TIMER_DELAY;
        this.timeDelay = timeDelay;
        this.targetDateTime = null;
    }

    public TimerConfig(String label, DateTime targetDateTime) {
        this.label = label;
        this.mTimerType = TimerType.TIMER_TO_DATE;
        this.targetDateTime = targetDateTime;
        this.timeDelay = null;
    }

    /**
     * The type is not checked: a delay set on a date config is stored, but code that branches on
     * the type ignores it.
     */
    public void setTimeDelay(Long millis) {
        timeDelay = millis;
    }

    public void setTargetDateTime(DateTime dateTime) {
        targetDateTime = dateTime;
    }

    public String getLabel() {
        return label;
    }

    public TimerType getTimerType() {
        return mTimerType;
    }

    public Long getTimeDelay() {
        return timeDelay;
    }

    public DateTime getTargetDateTime() {
        return targetDateTime;
    }

    public enum TimerType {
        TIMER_TO_DATE, TIMER_DELAY
    }
}
