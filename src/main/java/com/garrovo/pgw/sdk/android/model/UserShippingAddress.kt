package com.garrovo.pgw.sdk.android.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * the Shipping Address of the User
 */
@Parcelize
@Serializable
class UserShippingAddress : BaseUserAddress() {}
