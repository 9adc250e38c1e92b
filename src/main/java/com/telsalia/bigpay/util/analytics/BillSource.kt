package com.telsalia.bigpay.util.analytics

/** Where the user opened bill payments from, as analytics names it. */
enum class BillSource(val value: String) {
    HOME("home"),
    PAYMENTS("payments"),
    REMINDER("reminder"),
    DEEP_LINK("deep_link"),
}
