package com.garrovo.pgw.sdk.android.model.api

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Cancel Transaction Response
 */
@Parcelize
@Serializable
class CancelTransactionResponse() : BaseTransactionResultResponse()
