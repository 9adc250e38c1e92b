/*
 * Wraps one non-null nameOnCard string, with no Gson annotation, so its field name is used.
 */
package com.telsalia.bigpay.model.network.request

data class NameOnCard(
    val nameOnCard :String
)
