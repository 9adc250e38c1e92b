package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * note is a var, so the text can be changed after the object is built.
 */
data class Note(
    @c_2("note")
    var note: String
)
