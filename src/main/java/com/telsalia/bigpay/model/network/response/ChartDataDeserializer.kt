/*
 * Gson deserializer that builds ChartData by hand, parsing both dates with the yyyy-MM-dd pattern
 * and turning each amount's text into a BigDecimal.
 */
package com.telsalia.bigpay.model.network.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.math.BigDecimal
import pv.DateFormatter

class ChartDataDeserializer : JsonDeserializer<ChartData> {

    private fun readContentMap(jsonObject: JsonObject): Map<String, BigDecimal> {
        // An absent content key gives an empty map rather than an error.
        val contentObject = jsonObject[KEY_CONTENT] ?: return hashMapOf()
        return hashMapOf<String, BigDecimal>()
            .apply {
                // Each entry's value is read as text, so a non-numeric value throws
                // NumberFormatException.
                contentObject.asJsonObject.entrySet().forEach { (key, value) ->
                    put(key, value.asString.toBigDecimal())
                }
            }
    }

    override fun deserialize(json: JsonElement, type: Type, c: JsonDeserializationContext): ChartData {
        val jsonObject = json.asJsonObject

        val from = DateFormatter.toDate(jsonObject[KEY_FROM].asString, "yyyy-MM-dd")
        val to = DateFormatter.toDate(jsonObject[KEY_TO].asString, "yyyy-MM-dd")
        // The from, to, max and total keys must all be present, and reading numbers through their
        // text keeps their scale, so 12.50 stays 12.50.
        val max = jsonObject[KEY_MAX].asString.toBigDecimal()
        val total = jsonObject[KEY_TOTAL].asString.toBigDecimal()
        val content = readContentMap(jsonObject)
        return ChartData(from, to, max, total, content)
    }
}
