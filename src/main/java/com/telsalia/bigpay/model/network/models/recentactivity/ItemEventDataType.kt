/*
 * Marks a recent-activity event as either a trip start or a trip end.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

enum class ItemEventDataType {
    TRIP_START,
    TRIP_END
}
