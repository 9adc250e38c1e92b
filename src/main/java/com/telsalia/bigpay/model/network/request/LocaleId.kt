/*
 * Wraps one locale string as its own request object.
 */
package com.telsalia.bigpay.model.network.request

data class LocaleId(val locale: String)
