package com.prinovo.sdk.protocol;

import com.prinovo.sdk.errors.CoreErrorType;

/**
 * An error raised inside a running capture session (its protocol): a failed frame service, a
 * failed recording, a document that cannot be read.
 */
public class ProtocolError extends FeatureSessionError {
    public ProtocolError(int code, String message) {
        super(code, message);
    }

    public ProtocolError(String message) {
        super(message);
    }

    public ProtocolError(CoreErrorType type) {
        super(type);
    }
}
