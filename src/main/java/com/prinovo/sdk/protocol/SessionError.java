package com.prinovo.sdk.protocol;

/**
 * An error raised inside a running capture session.
 */
public class SessionError extends FeatureSessionError {
    public SessionError(int code, String message) {
        super(code, message);
    }

    public SessionError(String message) {
        super(message);
    }
}
