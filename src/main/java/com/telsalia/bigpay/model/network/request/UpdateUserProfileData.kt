package com.telsalia.bigpay.model.network.request

import com.google.gson.annotations.SerializedName

/**
 * Request object to update account information.
 */
data class UpdateUserProfileData(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("fullName")
    var fullName: String? = null,
    @SerializedName("alias")
    var alias: String? = null,
    @SerializedName("occupation")
    var occupation: String? = null,
    @SerializedName("industry")
    var industry: String? = null,
    @SerializedName("purposeOfAccount")
    var purposeOfAccount: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("nationality")
    var nationality: String? = null,
    @SerializedName("referralCode")
    var referralCode: String? = null,
    @SerializedName("dateOfBirth")
    val dateOfBirth: String? = null,
    @SerializedName("nric")
    val nricNumber: String? = null,
    @SerializedName("passport")
    val passportNumber: String? = null,
    @SerializedName("expiryDate")
    val expiryDate: String? = null)
