package com.prinovo.sdk.abstractions;

/**
 * Owns a detector for a session and frees it when the session ends.
 */
public abstract class DetectorHolder {
    public abstract void destroy();
}
