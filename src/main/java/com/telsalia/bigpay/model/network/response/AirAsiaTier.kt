package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Each constant carries its capitalised string form, for example "Gold" for GOLD.
 */
enum class AirAsiaTier {
    @c_2("Red")
    RED,
    @c_2("Gold")
    GOLD,
    @c_2("Platinum")
    PLATINUM,
    @c_2("Black")
    BLACK
}
