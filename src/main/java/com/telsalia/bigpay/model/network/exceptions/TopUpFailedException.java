/*
 * Unchecked exception that carries a message and an Integer code, which may be null because it is
 * boxed.
 */
package com.telsalia.bigpay.model.network.exceptions;

public class TopUpFailedException extends RuntimeException {

    private final Integer code;

    public TopUpFailedException(String message, Integer code) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
