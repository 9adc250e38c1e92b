/*
 * Holds paging values; both size and page default to zero when omitted.
 */
package com.telsalia.bigpay.model.network.request

data class FriendsRequestData(val size: Int = 0, val page: Int = 0)
