/*
 * Holds the single visible flag used as a transaction visibility body.
 */
package com.telsalia.bigpay.model.network.request

data class ChangeTransactionVisibility(val visible: Boolean)
