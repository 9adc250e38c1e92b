package com.garrovo.pgw.sdk.android.proguard

import com.garrovo.pgw.sdk.android.helper.JSONHelper
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.lang.reflect.Type
import java.nio.charset.Charset

class JsonConverter: Converter {
    private val defaultCharset: String = "UTF-8"

    /**
     * Sets the [log sink][HttpLogger.LogSink] for receiving the log messages.
     *
     * @param logSink The [LogSink][HttpLogger.LogSink] object.
     */
    override fun setLogSink(logSink: HttpLogger.LogSink) {}

    /**
     * Sets the log level for this [Converter].
     *
     * @param logLevel The [LogLevel][HttpLogger.LogLevel] value.
     */
    override fun setLogLevel(logLevel: HttpLogger.LogLevel) {}

    /**
     * Deserializes the response [body] to the `Object` instance with the specified Java [type].
     *
     * @param body The [ResponseBody2] object.
     * @param type The instance of Java [Type] to deserialize to.
     *
     * @return The deserialized instance.
     * @throws ConverterException
     */
    @Throws(ConverterException::class)
    override fun readFromBody(body: ResponseBody2?, type: Type?): Any {
        if (type == null) return Any()

        var charset = defaultCharset
        if (body!!.mimeType != null) {
            charset = MediaTypes.charsetOf(body.mimeType!!, charset)
        }

        var reader: InputStreamReader
        try {
            reader = InputStreamReader(body.stream, charset!!)
        }
        catch (exception: Exception) {
            throw ConverterException(exception)
        }

        var result = Any()
        try {
            result = parseJson(readText(reader), type)
        }
        catch (exception: Exception) {
            throw ConverterException(exception)
        }
        finally {
            try {
                reader.close()
            }
            catch (exception: IOException) {
            }
        }

        return result
    }

    /**
     * Serializes the object [value] to a [RequestBody] object.
     *
     * @param value The object for serialization.
     * @return A [RequestBody] object.
     *
     * @throws ConverterException
     */
    @Throws(ConverterException::class)
    override fun toRequestBody(value: Any?): RequestBody {
        try {
            val json = JSONHelper.toJson(value)
            val encoded = json.toByteArray(charset = Charset.forName(defaultCharset))

            return JsonRequestBody(defaultCharset!!, encoded)
        }
        catch (exception: Exception) {
            throw ConverterException(exception)
        }
    }

    // private

    private fun readText(reader: InputStreamReader): String {
        val bufferSize = 1024
        var text = StringBuilder()
        val buffer = CharArray(bufferSize)

        var num = 0
        while ((reader.read(buffer, 0, bufferSize).also { num = it }) >= 0) {
            text.appendRange(buffer, 0, num)
        }

        return text.toString()
    }

    private fun parseJson(text: String, type: Type) : Any {
        var result: Any
        try {
            var typeName = type.toString()
            if (typeName.startsWith("class ")) {
                typeName = typeName.substring(6)
            }
            val clazz = Class.forName(typeName)
            result = JSONHelper.fromJson(text, clazz) ?: Any()
        }
        catch (exception: Exception) {
            throw exception
        }

        return result
    }

    /**
     * A class for "application/json" request body.
     *
     * @constructor Creates a instance of the [RequestBody].
     *
     * @param encode A charset name.
     * @param jsonBytes The body contents.
     */
    class JsonRequestBody(encode: String, jsonBytes: ByteArray): RequestBody {
        private val content = jsonBytes
        private val mediaType = "application/json; charset=" + encode

        override fun getMediaType() = mediaType

        override fun getFileName(): String? {
            return null
        }

        override fun getContentLength() = content?.size?.toLong() ?: 0

        override fun writeTo(outputStream: OutputStream) {
            outputStream?.write(content)
        }
    }
}
