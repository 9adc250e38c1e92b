/*
 * Wraps one non-null note string, with no annotation, so its field name is used.
 */
package com.telsalia.bigpay.model.network.request

data class NoteRejectSplitBill(
    val note: String
)
