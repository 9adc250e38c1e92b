// Stand-in (only) for the Alipay+ network behind the MPP client SDK, whose servers cannot be had:
// it keeps in memory the regions and wallet brands taking part, exchange rates, merchant codes,
// the signed-in clients and the payments made, and answers the SDK from that state.
package com.iap.android.mppclient.basic

import com.iap.android.mppclient.basic.model.AcceptanceMarkLogo
import java.math.BigDecimal
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class AlipayPlusNetwork {

    class Merchant(val name: String, val currency: String, val amount: BigDecimal)

    class Payment(val paymentId: String, val codeValue: String?, val merchant: Merchant?, val sdkActionPayload: String, var status: String)

    private val regions = ConcurrentHashMap<String, MutableList<Pair<String, AcceptanceMarkLogo>>>()
    private val rates = ConcurrentHashMap<String, BigDecimal>()
    private val merchants = ConcurrentHashMap<String, Merchant>()
    private val sessions = ConcurrentHashMap<String, String>()
    private val usedAuthCodes = ConcurrentHashMap.newKeySet<String>()
    val payments: MutableList<Payment> = java.util.Collections.synchronizedList(ArrayList())

    /** A region joins, with a wallet brand accepted for the scenario there. */
    fun addRegion(region: String, scenario: String, logo: AcceptanceMarkLogo) {
        regions.getOrPut(region.uppercase()) { java.util.Collections.synchronizedList(ArrayList()) }.add(scenario to logo)
    }

    fun addRate(sellCurrency: String, buyCurrency: String, rate: BigDecimal) {
        rates["${sellCurrency.uppercase()}/${buyCurrency.uppercase()}"] = rate
    }

    fun addMerchantCode(codeValue: String, merchant: Merchant) {
        merchants[codeValue] = merchant
    }

    fun isSupported(region: String): Boolean = regions.containsKey(region.uppercase())

    fun logos(scenario: String, region: String): List<AcceptanceMarkLogo> =
        regions[region.uppercase()].orEmpty().filter { it.first == scenario }.map { it.second }

    /** The rate of the pair, or its inverse when only the other way round is known. */
    fun rate(sellCurrency: String, buyCurrency: String): BigDecimal? {
        val sell = sellCurrency.uppercase()
        val buy = buyCurrency.uppercase()
        if (sell == buy) return BigDecimal.ONE
        rates["$sell/$buy"]?.let { return it }
        return rates["$buy/$sell"]?.let { BigDecimal.ONE.divide(it, 8, java.math.RoundingMode.HALF_UP) }
    }

    fun merchant(codeValue: String): Merchant? = merchants[codeValue]

    fun isSignedIn(clientId: String): Boolean = sessions.containsKey(clientId)

    /** Exchanges a one-time authorization code for a session of the client; false when it is empty or used. */
    fun signIn(clientId: String, authCode: String?): Boolean {
        if (authCode.isNullOrEmpty() || !usedAuthCodes.add(authCode)) {
            return false
        }
        sessions[clientId] = UUID.randomUUID().toString()
        return true
    }

    /** Carries out the payment that the wallet handed to the SDK; a payload is paid once. */
    fun settle(sdkActionPayload: String, codeValue: String?): Payment {
        synchronized(payments) {
            payments.firstOrNull { it.sdkActionPayload == sdkActionPayload }?.let {
                return Payment(it.paymentId, codeValue, it.merchant, sdkActionPayload, "DUPLICATE")
            }
            val payment = Payment(UUID.randomUUID().toString(), codeValue, codeValue?.let { merchants[it] }, sdkActionPayload, "SUCCESS")
            payments.add(payment)
            return payment
        }
    }
}
