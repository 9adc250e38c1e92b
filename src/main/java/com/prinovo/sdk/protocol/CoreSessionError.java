package com.prinovo.sdk.protocol;

import com.prinovo.sdk.errors.CoreErrorType;

/**
 * An error of the core itself (not prepared, offline, expired token), built from its type.
 */
public class CoreSessionError extends FeatureSessionError {
    private final CoreErrorType coreType;

    public CoreSessionError(CoreErrorType type) {
        super(type);
        this.coreType = type;
    }

    public CoreErrorType getCoreType() { return coreType; }
}
