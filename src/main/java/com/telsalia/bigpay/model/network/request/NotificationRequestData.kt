/*
 * Pairs the integer size and page values, with no range checks on either value.
 */
package com.telsalia.bigpay.model.network.request

data class NotificationRequestData(
    val size :Int,
    val page :Int
)
