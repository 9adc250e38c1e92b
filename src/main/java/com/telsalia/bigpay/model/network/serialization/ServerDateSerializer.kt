package com.telsalia.bigpay.model.network.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Date
import pv.format

/**
 * Class that serializes a Date into Json in the correct format that the server expects
 */
class ServerDateSerializer : TypeAdapter<Date>() {

    override fun read(`in`: JsonReader): Date {
        // This adapter only writes, so any field using it must never be parsed from JSON or this
        // exception is thrown.
        throw UnsupportedOperationException("Server date read is not implemented")
    }

    override fun write(out: JsonWriter, value: Date) {
        val parsedDateAsString = format(value)
        out.value(parsedDateAsString)
    }
}
