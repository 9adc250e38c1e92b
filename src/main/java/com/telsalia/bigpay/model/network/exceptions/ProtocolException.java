/*
 * Checked I/O exception that carries a string code alongside its message, exposed through getCode.
 */
package com.telsalia.bigpay.model.network.exceptions;

import java.io.IOException;

public class ProtocolException extends IOException {
    private String code;

    public ProtocolException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
