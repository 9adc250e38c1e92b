package com.telsalia.bigpay.util.analytics

/** Where the user opened the bills flow from, as analytics and the flow's screens tell it. */
enum class BillSource(val value: String) {
    REMINDER("reminder"),
    TRANSACTION("transaction"),
    PAYMENTS("payments")
}
