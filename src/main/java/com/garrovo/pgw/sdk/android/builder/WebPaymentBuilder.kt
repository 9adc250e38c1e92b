/*
 * Builds a PaymentRequest for web payments by adding card, issue, bank, country and tokenize
 * values to the data object from buildData. Both constructors pass the payment code details up to
 * BaseAlternativePaymentMethodBuilder, and build overrides that base class's build method.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

class WebPaymentBuilder : BaseAlternativePaymentMethodBuilder<WebPaymentBuilder> {

	private var cardNo: String? = null
	/**
	 * Expiry and issue numbers default to 0 and are copied as is when not set. No range check is
	 * done on months or years here.
	 */
	private var expiryMonth: Int = 0
	private var expiryYear: Int = 0
	private var issuedMonth: Int = 0
	private var issuedYear: Int = 0
	private var securityCode: String? = null

	private var bank: String? = null

	private var country: String? = null

	private var tokenize: Boolean = false

	/**
	 * @param paymentCode Payment channel code object
	 */

	constructor(paymentCode: PaymentCode?) : super(paymentCode)

	/**
	 * @param channelCode Payment channel code
	 */
	constructor(
		channelCode: String?,
		agentCode: String?,
		agentChannelCode: String?
	) : super(channelCode, agentCode, agentChannelCode)

	/**
	 * Unlike the other builders here, this build is an override, so code that holds the base type
	 * still runs this version. Fields are copied unconditionally, so setting a field to null
	 * clears it for the next build.
	 */
	override fun build(): PaymentRequest {
		val data = buildData()
		data.cardNo = cardNo
		data.expiryMonth = expiryMonth
		data.expiryYear = expiryYear
		data.issuedMonth = issuedMonth
		data.issuedYear = issuedYear
		data.securityCode = securityCode
		data.bank = bank
		data.country = country
		data.tokenize = tokenize
		val request = PaymentRequest()
		request.code = paymentCode
		request.data = data
		return request
	}

	fun setBank(bank: String?): WebPaymentBuilder {
		this.bank = bank
		return this
	}

	fun setCardNo(cardNo: String?): WebPaymentBuilder {
		this.cardNo = cardNo
		return this
	}

	fun setCountry(country: String?): WebPaymentBuilder {
		this.country = country
		return this
	}

	fun setExpiryMonth(expiryMonth: Int): WebPaymentBuilder {
		this.expiryMonth = expiryMonth
		return this
	}

	fun setExpiryYear(expiryYear: Int): WebPaymentBuilder {
		this.expiryYear = expiryYear
		return this
	}

	fun setIssuedMonth(issuedMonth: Int): WebPaymentBuilder {
		this.issuedMonth = issuedMonth
		return this
	}

	fun setIssuedYear(issuedYear: Int): WebPaymentBuilder {
		this.issuedYear = issuedYear
		return this
	}

	fun setSecurityCode(securityCode: String?): WebPaymentBuilder {
		this.securityCode = securityCode
		return this
	}

	fun setTokenize(tokenize: Boolean): WebPaymentBuilder {
		this.tokenize = tokenize
		return this
	}
	
}
