package com.telsalia.bigpay.model.network.request

import ui.c_2

/**
 * SPLIT_BILL is the only constant, so every RequestSplitBillData carries this one type.
 */
enum class SplitBillType {
    @c_2("SPLIT_BILL")
    SPLIT_BILL
}
