package com.telsalia.bigpay.model.network.request

/**
 * Unlike most requests here, the field has no c_2 tag, and only a non-null name is accepted.
 */
data class PreferredName(val preferredName: String)
