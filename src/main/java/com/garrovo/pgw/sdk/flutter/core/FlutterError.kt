/*
 * Declares the exception that carries an error code, message and details.
 */
package com.garrovo.pgw.sdk.flutter.core

class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
    ) : Throwable()
