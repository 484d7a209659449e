/*
 * Immutable snapshot of a status message given as JSON. It carries an idle flag, a label, a timer
 * value and background and text colour strings. parseRemoteStatus is the only way to build one,
 * and every one of its five keys is required. A malformed document, or any missing or mistyped
 * key, prints the stack trace and returns null, so callers must check for null.
 */
package com.evlevo.chromecastapps.countdownonchromecast.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteStatus {

    private final boolean isInIdleState;
    private final String label;
    private final long timerVal;
    private final String bgColor;
    private final String textColor;

    private RemoteStatus(boolean isInIdleState, String label, long timerVal, String bgColor, String textColor) {
        this.isInIdleState = isInIdleState;
        this.label = label;
        this.timerVal = timerVal;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    /**
     * Example:
     * {"isInIdleState":false,"label":"Tea","timerVal":90000,"bgColor":"#000000","textColor":"#ffffff"}
     * parses, while the same text without textColor returns null.
     */
    public static RemoteStatus parseRemoteStatus(String json) {
        try {
            JSONObject jsnobject = new JSONObject(json);
            boolean isInIdleState = jsnobject.getBoolean("isInIdleState");
            String label = jsnobject.getString("label");
            long timerVal = jsnobject.getLong("timerVal");
            String bgColor = jsnobject.getString("bgColor");
            String textColor = jsnobject.getString("textColor");

            return new RemoteStatus(isInIdleState, label, timerVal, bgColor, textColor);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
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

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
