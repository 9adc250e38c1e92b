/*
 * Builds a QR PaymentRequest from a channel code by adding a QR type to the data object that
 * buildData returns.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.PaymentCode
import com.garrovo.pgw.sdk.android.model.PaymentRequest

class QRPaymentBuilder : BasePaymentBuilder<QRPaymentBuilder> {

	/**
	 * Starts as "URL". Because setType skips null, the type can be changed but never cleared.
	 */
	private var qrType: String? = "URL"

	constructor(paymentCode: PaymentCode?) {
		this.paymentCode = paymentCode
	}

	constructor(channelCode: String?) {
		val paymentCode = PaymentCode(channelCode)
		this.paymentCode = paymentCode
	}

	fun build(): PaymentRequest {
		val data = buildData()
		data.qRType = qrType
		val request = PaymentRequest()
		request.code = paymentCode
		request.data = data
		return request
	}

	fun setType(type: String?): QRPaymentBuilder {
		if (type != null) {
			this.qrType = type
		}
		return this
	}
}
