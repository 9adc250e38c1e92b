/*
 * Base for recent-activity events that Gson fills through serialized names. Private setters stop
 * outside code from changing id, userId, timestamp or parameters. The timestamp also serves as the
 * ActivityItemData date. Type maps each serialized event name to the subclass that holds it.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import java.util.Date

import com.google.gson.annotations.SerializedName

sealed class RecentActivityEvent<T : RecentActivityEventParams> : ActivityItemData {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("userId")
    var userId: Int = 0
        private set

    /**
     * Reading date before Gson sets this throws UninitializedPropertyAccessException, and so do
     * equals (unless the references are identical), hashCode and toString.
     */
    @SerializedName("timestamp")
    lateinit var timeStamp: Date
        private set

    @SerializedName("parameters")
    lateinit var data: T
        private set

    override val date: Date get() = timeStamp

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentActivityEvent<*>) return false

        if (id != other.id) return false
        if (userId != other.userId) return false
        if (timeStamp != other.timeStamp) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + userId
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecentActivityEvent(id=$id, userId=$userId, timeStamp=$timeStamp, data=$data)"
    }


    enum class Type(
        val serializedName: String,
        val dataClass: Class<out RecentActivityEvent<*>>
    ) {
        TRIP_START("TRIP_START", RecentTripStart::class.java),
        TRIP_END("TRIP_END", RecentTripEnd::class.java)
    }
}
