/*
 * Holds the string keys for close and reopen-app intent actions.
 */
package com.evlevo.chromecastapps.countdownonchromecast.utils;

public class IntentConstants {

    public static final String INTENT_KEY_ACTION_CLOSE = "action_close";
    public static final String INTENT_KEY_ACTION_REOPEN_APP = "action_reopen_app";
}
