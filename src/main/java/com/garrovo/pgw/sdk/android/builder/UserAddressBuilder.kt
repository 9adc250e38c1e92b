/*
 * Combines an optional billing address and an optional shipping address into a UserAddress.
 */
package com.garrovo.pgw.sdk.android.builder

import com.garrovo.pgw.sdk.android.model.UserAddress
import com.garrovo.pgw.sdk.android.model.UserBillingAddress
import com.garrovo.pgw.sdk.android.model.UserShippingAddress

class UserAddressBuilder {

	private var userBillingAddress: UserBillingAddress? = null
	private var userShippingAddress: UserShippingAddress? = null

	/**
	 * Each call makes a new UserAddress that holds the same address objects the builder keeps. A
	 * null address is not assigned, so UserAddress keeps its own default for that part.
	 */
	fun build(): UserAddress {
		val address = UserAddress()
		if (userBillingAddress != null) {
			address.userBillingAddress = userBillingAddress
		}
		if (userShippingAddress != null) {
			address.userShippingAddress = userShippingAddress
		}
		return address
	}

	fun setUserBillingAddress(userBillingAddress: UserBillingAddress?): UserAddressBuilder {
		this.userBillingAddress = userBillingAddress
		return this
	}

	fun setUserShippingAddress(userShippingAddress: UserShippingAddress?): UserAddressBuilder {
		this.userShippingAddress = userShippingAddress
		return this
	}

}
