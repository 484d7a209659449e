package com.google.android.gms.cast;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;

/**
 * Stand-in for the Cast SDK's CastPresentation (not served here): a plain Presentation on the
 * cast device's display.
 */
public class CastPresentation extends Presentation {

    public CastPresentation(Context context, Display display) {
        super(context, display);
    }
}
