/*
 * Holds the server-supplied app configuration as a Gson-mapped data class: amount limits and
 * minimums for top-ups, transfers, cash and auto top-up, the cash fee rule as text, feature flags
 * nested in AppConfigurationActions, plus optional current-event, high-risk country, blog and
 * red-dot version data. Gson fills each property from the JSON key named in its SerializedName
 * annotation, so the Kotlin property name may differ from the wire name.
 */
package com.telsalia.bigpay.model.network.models

import com.google.gson.annotations.SerializedName

/**
 * A property can be renamed in Kotlin without breaking parsing as long as its SerializedName key
 * stays the same; for example the wire key appUrl arrives as referralUrl and country as
 * highRiskCountry.
 */
data class AppConfiguration(
    @SerializedName("topUpCreditCardMonthlyLimit") val topUpCreditCardMonthlyLimit: Float,
    @SerializedName("balanceLimit") val balanceLimit: Float,
    @SerializedName("expandedBalanceLimit") val expandedBalanceLimit: Float,
    @SerializedName("balanceNotificationLow") val balanceNotificationLow: Float,
    @SerializedName("transferMin") val transferMin: Float,
    @SerializedName("transferMax") val transferMax: Float,
    @SerializedName("transferDaily") val transferDaily: Float,
    @SerializedName("topUpCardMin") val topUpCardMin: Float,
    @SerializedName("topUpBankMin") val topUpBankMin: Float,
    @SerializedName("topUpMax") val topUpMax: Float,
    @SerializedName("initialTopUpMin") val initialTopUpMin: Float,
    @SerializedName("initialTopUpMax") val initialTopUpMax: Float,
    @SerializedName("topUpCashMin") val topUpCashMin: Float,
    @SerializedName("topUpCashMax") val topUpCashMax: Float,
    @SerializedName("topUpCashDailyLimit") val topUpCashDailyLimit: Float,
    @SerializedName("topUpCashFeePricingRule") val topUpCashFeePricingRule: String,
    @SerializedName("autoTopupMinBalanceThreshold") val autoTopupMinBalanceThreshold: Float,
    @SerializedName("autoTopupMaxBalanceThreshold") val autoTopupMaxBalanceThreshold: Float,
    @SerializedName("autoTopupMinAmount") val autoTopupMinAmount: Float,
    @SerializedName("autoTopupMaxAmount") val autoTopupMaxAmount: Float,
    @SerializedName("referralAmount") val referralAmount: Float,
    @SerializedName("actions") val actions: AppConfigurationActions,
    @SerializedName("appUrl") val referralUrl: String,
    @SerializedName("supportEmail") val supportEmail: String,
    @SerializedName("deviceCurrentMode") val deviceCurrentMode: CurrentEvent?,
    @SerializedName("country") val highRiskCountry: HighRiskCountry?,
    @SerializedName("blogUrl") val blogURL: String?,
    @SerializedName("redDotVersions") val redDotVersions: RedDotVersions?,
    @SerializedName("unlimitedTopUpCreditCardMonthly") val unlimitedTopUpCreditCardMonthly: Boolean
)
