package com.prinovo.sdk.protocol;

import com.prinovo.sdk.commons.Au10Error;
import com.prinovo.sdk.errors.CoreErrorType;

/**
 * An error of a feature session (capture, liveness, back end).
 */
public class FeatureSessionError extends Au10Error {

    public FeatureSessionError(String message) {
        super(message);
    }

    public FeatureSessionError(int code, String message) {
        super(code, message);
    }

    public FeatureSessionError(CoreErrorType type) {
        super(type.getCode(), type.getMessage());
    }

    /** A copy of another error, keeping all its fields. */
    public FeatureSessionError(Au10Error other) {
        super(other.getErrorCode(), other.getErrorMessage());
        errorTitle = other.getErrorTitle();
        severity = other.getSeverity();
        type = other.getType();
        failureReason = other.getFailureReason();
    }
}
