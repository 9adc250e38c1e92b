package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * getCurrentCard skips WAITING_FOR_CREATION and INACTIVE_CARD and prefers any card that is not
 * BLOCKED_CARD.
 */
enum class BigpayCardStatus {

    @c_2("WAITING_FOR_TOPUP")
    WAITING_FOR_TOPUP,

    @c_2("WAITING_FOR_CREATION")
    WAITING_FOR_CREATION,

    @c_2("BLOCKED_CARD")
    BLOCKED_CARD,

    @c_2("INACTIVE_CARD")
    INACTIVE_CARD,

    @c_2("WAITING_FOR_PIN")
    WAITING_FOR_PIN,

    @c_2("ACTIVE_CARD")
    ACTIVE_CARD
}
