package com.prinovo.sdk.service;

/**
 * What a ScreenRecorder tells its owner: the recording started, ended, or failed (code, message).
 */
public interface ScreenRecordingListener {
    void onRecordingError(int code, String message);

    void onRecordingStarted();

    void onRecordingEnded();
}
