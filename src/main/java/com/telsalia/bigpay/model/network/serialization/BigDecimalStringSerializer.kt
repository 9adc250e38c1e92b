package com.telsalia.bigpay.model.network.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * Serializes BigDecimal values as strings in Json protocol
 */
class BigDecimalStringSerializer : TypeAdapter<BigDecimal>() {
    override fun read(`in`: JsonReader): BigDecimal {
        // Parses the string as the JSON writer "write" method receives it in a string format
        val bigDecimalAsString = `in`.nextString()
        // Unlike the non-negative adapter, a malformed string throws NumberFormatException here
        // and negative values pass through unchanged.
        return BigDecimal(bigDecimalAsString)
    }

    /**
     * toString may use exponent notation, for example "1E+3", which the BigDecimal constructor in
     * read accepts back.
     */
    override fun write(out: JsonWriter, value: BigDecimal) {
        // Writes the decimal as a string value
        out.value(value.toString())
    }
}
