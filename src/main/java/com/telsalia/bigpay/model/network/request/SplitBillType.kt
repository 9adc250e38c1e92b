/*
 * Holds one constant, which Gson sends as the string SPLIT_BILL.
 */
package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

enum class SplitBillType {
    @SerializedName("SPLIT_BILL")
    SPLIT_BILL
}
