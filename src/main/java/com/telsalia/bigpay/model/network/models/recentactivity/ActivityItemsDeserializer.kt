/*
 * Attached through @JsonAdapter to ActivityItemsContent.content. It walks the array, resolves a
 * concrete ActivityItem subclass for each element, then hands the same element back to Gson's
 * context to fill that subclass. The result keeps the input order, minus the items that were
 * dropped.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Deserializes a JSON array of activity items, choosing each item's class from its "type" and "version" fields.
 * Items with an unknown type or version are skipped.
 */
class ActivityItemsDeserializer : JsonDeserializer<List<ActivityItem<*>>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<ActivityItem<*>> {
        val result = arrayListOf<ActivityItem<*>>()
        json.asJsonArray.forEach {
            val jsonObject = it.asJsonObject
            val type = jsonObject.get("type").asString
            val version = jsonObject.get("version").asInt
            // Version 2 is accepted only for the transaction type, so version 2 with an event type
            // gives null and is dropped. Version 1 looks up Type by its serialized name and uses
            // that entry's dataClass.
            val activityItemClass: Class<*>? = if (version == 2 && type == ActivityItem.Type.TRANSACTION.serializedName) {
                ActivityItemTransactionV2::class.java
            } else if (version == 1) {
                val itemType = ActivityItem.Type.values().firstOrNull { type == it.serializedName }
                itemType?.dataClass
            } else {
                null
            }

            if (activityItemClass != null) {
                // Deserializing with the concrete class makes Gson fill the subclass's fields,
                // including id and data, from the same element.
                val activityItem = context.deserialize<ActivityItem<*>>(it, activityItemClass)
                result.add(activityItem)
            }
        }
        return result
    }
}
