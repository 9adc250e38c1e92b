package com.prinovo.sdk.abstractions;

import org.json.JSONObject;

/**
 * A unit of work a feature session runs (face detection, ...). Each starts with the detector
 * settings the session was configured with (per detector name), and can be stopped.
 */
public abstract class Action {
    private static JSONObject sharedSettings;

    protected JSONObject settings = sharedSettings;

    /** The settings new actions start with; null for the detectors' defaults. */
    public static void setSharedSettings(JSONObject settings) {
        sharedSettings = settings;
    }

    public abstract void stop();
}
