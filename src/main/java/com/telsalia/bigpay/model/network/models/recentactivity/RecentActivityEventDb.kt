/*
 * Turns a trip-start or trip-end event into one flat storage record with a type tag and two
 * nullable params slots. The companion's from copies the id, user and timestamp unchanged and sets
 * the tag through mapTypeToItemEventDataType. The params of the event's own kind are copied and
 * the other slot stays null.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import java.util.Date

data class RecentActivityEventDb(
    val id: Int,
    val userId: Int,
    val timeStamp: Date,
    val type: ItemEventDataType,
    val beginTripParams: BeginTripParams?,
    val endTripParams: EndTripParams?
) {
    companion object {
        private fun mapTypeToItemEventDataType(event: RecentActivityEvent<*>): ItemEventDataType {
            // This when has no else branch, so the compiler requires it to cover every event
            // subtype; any new subtype needs its own branch here.
            return when (event) {
                is RecentTripStart -> {
                    ItemEventDataType.TRIP_START
                }
                is RecentTripEnd -> {
                    ItemEventDataType.TRIP_END
                }
            }
        }

        fun from(recentActivityEvent: RecentActivityEvent<*>): RecentActivityEventDb {
            return RecentActivityEventDb(
                id = recentActivityEvent.id,
                userId = recentActivityEvent.userId,
                timeStamp = recentActivityEvent.timeStamp,
                type = mapTypeToItemEventDataType(recentActivityEvent),
                // Only the params matching the event's own kind are kept; the other stays null
                beginTripParams = (recentActivityEvent as? RecentTripStart)?.data,
                endTripParams = (recentActivityEvent as? RecentTripEnd)?.data
            )
        }
    }
}
