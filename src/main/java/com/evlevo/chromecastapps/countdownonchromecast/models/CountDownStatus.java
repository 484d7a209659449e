/*
 * Parses a JSON status with an idle flag, a label and a timer value into an immutable object. It
 * follows the same pattern as RemoteStatus without the colour keys: all three keys are required,
 * and any JSONException is printed and turned into a null result.
 */
package com.evlevo.chromecastapps.countdownonchromecast.models;

import org.json.JSONException;
import org.json.JSONObject;

public class CountDownStatus {

    private final boolean isInIdleState;
    private final String label;
    private final long timerVal;

    /**
     * Keys other than the three read here are ignored, so a message that also carries colour keys
     * still parses.
     */
    public static CountDownStatus parseFromJson(String json) {
        try {
            JSONObject jsnobject = new JSONObject(json);
            boolean isInIdleState = jsnobject.getBoolean("isInIdleState");
            String label = jsnobject.getString("label");
            long timerVal = jsnobject.getLong("timerVal");

            return new CountDownStatus(isInIdleState, label, timerVal);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private CountDownStatus(boolean isInIdleState, String label, long timerVal) {
        this.isInIdleState = isInIdleState;
        this.label = label;
        this.timerVal = timerVal;
    }

    public boolean isInIdleState() {
        return isInIdleState;
    }

    public String getLabel() {
        return label;
    }

    public long getTimerVal() {
        return timerVal;
    }
}
