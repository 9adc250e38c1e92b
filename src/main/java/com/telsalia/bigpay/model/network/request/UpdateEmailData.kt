/*
 * Request body that wraps an email address value for an email update.
 */
package com.telsalia.bigpay.model.network.request

data class UpdateEmailData(val email: EmailAddress)
