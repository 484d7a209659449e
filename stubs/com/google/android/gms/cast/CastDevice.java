package com.google.android.gms.cast;

/**
 * Stand-in for the Cast SDK's CastDevice and the media route chooser that finds it (neither is
 * served here): this machine offers one Chromecast, whose screen CastRemoteDisplayLocalService
 * makes as a virtual display.
 */
public class CastDevice {

    private static final CastDevice AVAILABLE_DEVICE = new CastDevice("Living Room TV");

    private final String friendlyName;

    private CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /**
     * The device a route chooser would offer; this stand-in has just the one.
     */
    public static CastDevice getAvailableDevice() {
        return AVAILABLE_DEVICE;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
