package com.telsalia.bigpay.model.network.response

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Note this class is used to make sure the Card data parsed does not contain an attribute null
 */
class CardListDeserializer : JsonDeserializer<List<CardData>> {
    override fun deserialize(json: JsonElement, type: Type, c: JsonDeserializationContext): List<CardData> {
        val list = mutableListOf<CardData>()
        // The casts throw if the JSON is not an array of objects.
        for (jsonObject in json as JsonArray) {
            val jsonCard = jsonObject as JsonObject
            // Uses the Kotlin property name as the JSON key, which equals its serialized name.
            // Drops cards with a missing or JSON-null proxyNumber.
            if (jsonCard.has(CardData::proxyNumber.name) && jsonCard.get(CardData::proxyNumber.name) != JsonNull.INSTANCE) {
                list.add(c.deserialize(jsonObject, CardData::class.java))
            }
        }
        return list
    }
}
