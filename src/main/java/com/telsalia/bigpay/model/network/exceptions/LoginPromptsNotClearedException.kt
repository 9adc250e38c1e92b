/*
 * An IllegalStateException subtype with no message, told apart from others only by its type.
 */
package com.telsalia.bigpay.model.network.exceptions

class LoginPromptsNotClearedException : IllegalStateException()
