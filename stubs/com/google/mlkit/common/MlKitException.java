// Stand-in for com.google.mlkit.common.MlKitException (ML Kit): an error of a detector, with its code.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int UNAVAILABLE = 14;
    public static final int INVALID_ARGUMENT = 3;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
