/*
 * Base for FAQ list rows; itemType separates headers (1) from questions (2).
 */
package com.telsalia.bigpay.model.network.models.faq

abstract class FaqItem {
    abstract val itemType: Int

    companion object {
        const val HEADER_TYPE = 1
        const val FAQ_TYPE = 2
    }
}
