/*
 * Launcher activity that stores itself in a static field on each creation, so the cast
 * presentation and the fragments can reach the most recently created instance, sets up the
 * analytics helper and hides the soft keyboard on request.
 */
package com.evlevo.chromecastapps.countdownonchromecast;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlevo.chromecastapps.countdownonchromecast.activities.PurchaseHandlingActivity;
import com.evlevo.chromecastapps.countdownonchromecast.utils.FAHelper;

/**
 * The launcher activity. The cast presentation and the fragments reach it through
 * getLastInstance().
 */
public class MainActivity extends PurchaseHandlingActivity {

    /**
     * Holds the most recently created instance and is never cleared here.
     */
    private static MainActivity lastInstance;

    public static MainActivity getLastInstance() {
        return lastInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lastInstance = this;
        // Done before super.onCreate, so the helper exists before any base-class creation code
        // runs.
        FAHelper.newInstance(this);
        super.onCreate(savedInstanceState);
    }

    public void hideSoftKeyboard() {
        // With no focused view there is nothing to hide; otherwise its window token names the
        // window whose keyboard is closed.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
