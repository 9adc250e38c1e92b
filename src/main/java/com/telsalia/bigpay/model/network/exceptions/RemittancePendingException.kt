/*
 * An unchecked exception whose only content is the message the caller supplies.
 */
package com.telsalia.bigpay.model.network.exceptions

class RemittancePendingException(message: String) : RuntimeException(message)
