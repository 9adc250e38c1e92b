/*
 * Builds a Gson factory that reads and writes RecentActivityEvent subclasses by a type label,
 * registering one subclass for each Type entry under its serialized name.
 */
@file:JvmName("RecentActivityEventKt")

package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.TypeAdapterFactory
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

fun createRecentActivityEventFactory(): TypeAdapterFactory {
    val factory = RuntimeTypeAdapterFactory.of(RecentActivityEvent::class.java)
    for (eventType in RecentActivityEvent.Type.values()) {
        // Gson's RuntimeTypeAdapterFactory throws if a class or label is registered twice, so
        // every Type entry needs a distinct dataClass and serializedName.
        factory.registerSubtype(eventType.dataClass, eventType.serializedName)
    }
    return factory
}
