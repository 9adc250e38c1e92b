package com.garrovo.pgw.sdk.android.proguard

import java.lang.reflect.Type

/**
 * Turns request objects into bodies and response bodies into objects of a given type.
 */
interface Converter {
    fun setLogSink(logSink: HttpLogger.LogSink)

    fun setLogLevel(logLevel: HttpLogger.LogLevel)

    @Throws(ConverterException::class)
    fun readFromBody(body: ResponseBody2?, type: Type?): Any

    @Throws(ConverterException::class)
    fun toRequestBody(value: Any?): RequestBody
}
