/*
 * Gathers every field a payment channel may need, including card, account, installment, token, QR
 * and loyalty values, and writes all of them into the data object from buildData when build is
 * called. The three constructors differ only in how the PaymentCode is made: from an existing
 * object, from a channel code, or from a channel code with agent codes. Setters accept null and
 * overwrite the field. Build copies each field unconditionally, so unset strings go out as null
 * and unset numbers as their starting values.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.LoyaltyPoint
import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest
import java.util.ArrayList

/**
 * Builder of payment request data
 *
 */
class UniversalPaymentBuilder : BasePaymentBuilder<UniversalPaymentBuilder> {

	/**
	 * Payment account number
	 */
	private var accountNo: String? = null

	/**
	 * Card no
	 */
	private var cardNo: String? = null

	/**
	 * Expiry month
	 */
	private var expiryMonth: Int = 0

	/**
	 * Expiry year
	 */
	private var expiryYear: Int = 0

	private var securityCode: String? = null

	private var pin: String? = null

	private var bank: String? = null

	private var country: String? = null

	private var tokenize: Boolean = false

	private var installmentInterestType: String? = null

	private var token: String? = null

	/**
	 * Unlike QRPaymentBuilder, which starts at "URL", this field has no default, so build sends
	 * null unless setQRType was called.
	 */
	private var qrType: String? = null

	/**
	 * The setter stores the caller's list itself, so any changes made to that list before build
	 * appear in the request.
	 */
	private var loyaltyPoints: ArrayList<LoyaltyPoint>? = null

	private var issuedMonth: Int = 0
	private var issuedYear: Int = 0

	/**
	 * Both installment values start at -1, while the expiry and issue numbers start at 0. Build
	 * passes these starting values on unchanged when no setter ran.
	 */
	private var installmentPeriod: Int = -1
	private var installmentPayLaterPeriod: Int = -1

	/**
	 * @param paymentCode Payment channel code object
	 */

	constructor(paymentCode: PaymentCode?) {
		this.paymentCode = paymentCode
	}

	/**
	 * @param channelCode Payment channel code
	 */

	constructor(channelCode: String?) {
		val paymentCode = PaymentCode(channelCode)
		this.paymentCode = paymentCode
	}

	/**
	 * @param channelCode Payment channel code
	 * @param agentCode Payment agent code
	 * @param agentChannelCode Payment agent channel code
	 */

	constructor(
		channelCode: String?,
		agentCode: String?,
		agentChannelCode: String?
	) {
		val paymentCode = PaymentCode(channelCode, agentCode, agentChannelCode)
		this.paymentCode = paymentCode
	}

	/**
	 * Build can be called more than once. Each call makes a new PaymentRequest from the fields as
	 * they stand, so a setter called between builds affects only later requests.
	 */
	fun build(): PaymentRequest {
    	val data = buildData()
    	data.accountNo = accountNo
		data.cardNo = cardNo
		data.expiryMonth = expiryMonth
		data.expiryYear = expiryYear
		data.securityCode = securityCode
		data.pin = pin
		data.bank = bank
		data.country = country
		data.tokenize = tokenize
		data.installmentInterestType = installmentInterestType
		data.installmentPeriod = installmentPeriod
		data.token = token
		data.qRType = qrType
		data.installmentPayLaterPeriod = installmentPayLaterPeriod
		data.loyaltyPoints = loyaltyPoints
    	data.issuedMonth = issuedMonth
    	data.issuedYear = issuedYear
    	val request = PaymentRequest()
    	request.code = paymentCode
    	request.data = data
    	return request
	}

	fun setAccountNo(accountNo: String?): UniversalPaymentBuilder {
		this.accountNo = accountNo
		return this
	}

	fun setBank(bank: String?): UniversalPaymentBuilder {
		this.bank = bank
		return this
	}

	fun setCardNo(cardNo: String?): UniversalPaymentBuilder {
		this.cardNo = cardNo
		return this
	}

	fun setCountry(country: String?): UniversalPaymentBuilder {
		this.country = country
		return this
	}

	fun setExpiryMonth(expiryMonth: Int): UniversalPaymentBuilder {
		this.expiryMonth = expiryMonth
		return this
	}

	fun setExpiryYear(expiryYear: Int): UniversalPaymentBuilder {
		this.expiryYear = expiryYear
		return this
	}

	fun setInstallmentInterestType(installmentInterestType: String?): UniversalPaymentBuilder {
		this.installmentInterestType = installmentInterestType
		return this
	}

	fun setInstallmentPayLaterPeriod(installmentPayLaterPeriod: Int): UniversalPaymentBuilder {
		this.installmentPayLaterPeriod = installmentPayLaterPeriod
		return this
	}

	fun setInstallmentPeriod(installmentPeriod: Int): UniversalPaymentBuilder {
		this.installmentPeriod = installmentPeriod
		return this
	}

	fun setIssuedMonth(issuedMonth: Int): UniversalPaymentBuilder {
		this.issuedMonth = issuedMonth
		return this
	}

	fun setIssuedYear(issuedYear: Int): UniversalPaymentBuilder {
		this.issuedYear = issuedYear
		return this
	}

	/**
	 * Kotlin's ArrayList is this same type, but any other kind of List must be copied into an
	 * ArrayList first.
	 */
	fun setLoyaltyPoints(loyaltyPoints: java.util.ArrayList<LoyaltyPoint>?): UniversalPaymentBuilder {
		this.loyaltyPoints = loyaltyPoints
		return this
	}

	fun setPin(pin: String?): UniversalPaymentBuilder {
		this.pin = pin
		return this
	}

	fun setQRType(qrType: String?): UniversalPaymentBuilder {
		this.qrType = qrType
		return this
	}

	fun setSecurityCode(securityCode: String?): UniversalPaymentBuilder {
		this.securityCode = securityCode
		return this
	}

	fun setToken(token: String?): UniversalPaymentBuilder {
		this.token = token
		return this
	}

	fun setTokenize(tokenize: Boolean): UniversalPaymentBuilder {
		this.tokenize = tokenize
		return this
	}
	
}
