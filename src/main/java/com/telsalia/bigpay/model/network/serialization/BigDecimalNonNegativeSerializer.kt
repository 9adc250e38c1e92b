package com.telsalia.bigpay.model.network.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * Serializes BigDecimal values and makes sure it is a non-negative number.
 */
class BigDecimalNonNegativeSerializer : TypeAdapter<BigDecimal>() {

    /**
     * Never returns a negative value: a negative string such as "-5" reads as zero, and a string
     * BigDecimal cannot parse, such as "abc", also reads as zero.
     */
    override fun read(`in`: JsonReader): BigDecimal {
        var result = BigDecimal.ZERO
        try {
            // Parses the string as the JSON writer "write" method receives it in a string format
            val bigDecimalAsString = `in`.nextString()
            result = BigDecimal(bigDecimalAsString)
            if (result < BigDecimal.ZERO) {
                result = BigDecimal.ZERO
            }
        } catch (e: NumberFormatException) {
            //Do Nothing, a string could not be parsed into a BigDecimal, just put a Zero
        }
        return result
    }

    override fun write(out: JsonWriter, value: BigDecimal) {
        out.value(value.toString())
    }
}
