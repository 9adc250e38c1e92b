/*
 * Unchecked exception that carries only a message, with no code or cause.
 */
package com.telsalia.bigpay.model.network.exceptions;

public class TopUpSecureException extends RuntimeException {

    public TopUpSecureException(String message) {
        super(message);
    }
}
