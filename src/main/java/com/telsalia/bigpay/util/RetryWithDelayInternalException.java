/*
 * Checked exception that only wraps a cause, adding no fields or message.
 */
package com.telsalia.bigpay.util;

public class RetryWithDelayInternalException extends Exception {

    public RetryWithDelayInternalException(Throwable cause) {
        super(cause);
    }
}
