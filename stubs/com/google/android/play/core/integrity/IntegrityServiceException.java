// Stand-in for Play Integrity's com.google.android.play.core.integrity.IntegrityServiceException.
package com.google.android.play.core.integrity;

/**
 * Extends RuntimeException, where Play Integrity's extends ApiException.
 */
public class IntegrityServiceException extends RuntimeException {
    private final int errorCode;

    public IntegrityServiceException(int errorCode, String message) {
        super(errorCode + ": " + message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
