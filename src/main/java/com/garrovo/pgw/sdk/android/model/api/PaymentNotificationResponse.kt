/*
 * Parcelable, serializable response type that adds nothing to BaseResponse.
 */
package com.garrovo.pgw.sdk.android.model.api

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
public class PaymentNotificationResponse: BaseResponse() {}
