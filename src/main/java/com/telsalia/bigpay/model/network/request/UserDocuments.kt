package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * User documents.
 *
 * @property nric - Nric number.
 * @property passport - passport number.
 * @property expiryDate - nric/passport expiry date.
 */
data class UserDocuments(
    @SerializedName("passport")
    var passport: String?,
    @SerializedName("nric")
    var nric: String?,
    @SerializedName("expiryDate")
    var expiryDate: String?
)
