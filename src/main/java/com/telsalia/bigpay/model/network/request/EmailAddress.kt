/*
 * Wraps one email address string as its own request object.
 */
package com.telsalia.bigpay.model.network.request

data class EmailAddress(val emailAddress: String)
