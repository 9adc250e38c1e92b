/*
 * Unchecked exception that carries only a message, with no code.
 */
package com.telsalia.bigpay.model.network.exceptions;

public class TopUpPendingException extends RuntimeException {

    public TopUpPendingException(String message) {
        super(message);
    }
}
