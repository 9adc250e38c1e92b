/*
 * Generic envelope for recent-activity entries: a Gson-mapped data payload plus userId, version
 * and id. Type links each wire name to the subclass that carries that payload. Equality and
 * hashing use all four fields.
 */
package com.telsalia.bigpay.model.network.models.recentactivity

import com.google.gson.annotations.SerializedName

//================================================================================
// Base ActivityItem class
//================================================================================

sealed class ActivityItem<T : ActivityItemData> {
    /**
     * This is lateinit, so reading it before a subclass or deserializer sets it throws; equals,
     * hashCode and toString all read it.
     */
    @SerializedName("data")
    lateinit var data: T
    @SerializedName("userId")
    var userId: Int = 0
    @SerializedName("version")
    var version: Int = 0
    @SerializedName("id")
    var id: String = ""

    /**
     * dataClass lets a caller map a serializedName string to its concrete subclass; each
     * constant's name equals its serializedName.
     */
    enum class Type(val serializedName: String, val dataClass: Class<out ActivityItem<*>>) {
        TRANSACTION("TRANSACTION", ActivityItemTransaction::class.java),
        EVENT("EVENT", ActivityItemEvent::class.java),
        LOCKED_REMITTANCE("LOCKED_REMITTANCE", ActivityItemLockedTransaction::class.java),
        BILL_PAYMENT_REMINDER("BILL_PAYMENT_REMINDER", ActivityItemActiveBillReminder::class.java)
    }

    /**
     * The concrete subclass is never compared; only id, version, userId and data decide the
     * result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityItem<*>) return false

        if (id != other.id) return false
        if (version != other.version) return false
        if (userId != other.userId) return false
        if (data != other.data) return false

        return true
    }

    /**
     * This uses the same fields in the same order as equals, so equal items hash alike:
     * ((h(id)*31+version)*31+userId)*31+h(data).
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + version
        result = 31 * result + userId
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityItem(id=$id, version=$version, userId=$userId, data=$data)"
    }


}
