package com.prinovo.sdk.stability;

/**
 * Told when the device becomes stable (StabilityDetector.STATE_STABLE) or moves again.
 */
public interface StabilityListener {
    void onSessionState(int state);
}
