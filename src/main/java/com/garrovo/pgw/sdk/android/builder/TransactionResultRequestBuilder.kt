/*
 * Collects an optional client ID, locale and payment requests for one payment token, and copies
 * them into a new TransactionResultRequest on each build.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentRequest
import com.garrovo.pgw.sdk.android.model.PaymentUIRequest
import com.garrovo.pgw.sdk.android.model.api.TransactionResultRequest

class TransactionResultRequestBuilder(
	private val paymentToken: String?
) {

	private var clientId: String? = null
	private var locale: String? = null
	private var payment: PaymentRequest? = null
	private var paymentUI: PaymentUIRequest? = null

	/**
	 * Only non-null values are copied. Anything left unset, or set back to null, keeps whatever
	 * default TransactionResultRequest itself gives.
	 */
	fun build(): TransactionResultRequest {
		val request = TransactionResultRequest(paymentToken)
		if (clientId != null) {
			request.clientId = clientId!!
		}
		if (locale != null) {
			request.locale = locale!!
		}
		if (payment != null) {
			request.payment = payment
		}
		if (paymentUI != null) {
			request.paymentUI = paymentUI
		}
		return request
	}

	fun setClientId(clientId: String?): TransactionResultRequestBuilder {
		this.clientId = clientId
		return this
	}

	fun setLocale(locale: String?): TransactionResultRequestBuilder {
		this.locale = locale
		return this
	}

	/**
	 * The two with methods differ only by parameter type, so a bare null argument is ambiguous and
	 * callers must pass a typed value.
	 */
	fun with(paymentRequest: PaymentRequest?): TransactionResultRequestBuilder {
		this.payment = paymentRequest
		return this
	}

	fun with(paymentUIRequest: PaymentUIRequest?): TransactionResultRequestBuilder {
		this.paymentUI = paymentUIRequest
		return this
	}

}
