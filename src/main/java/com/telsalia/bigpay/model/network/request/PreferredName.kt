package com.telsalia.bigpay.model.network.request

/**
 * Unlike most requests here, the field has no SerializedName tag, and only a non-null name is accepted.
 */
data class PreferredName(val preferredName: String)
