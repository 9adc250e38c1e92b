/*
 * Message-less IllegalArgumentException subtype that callers can catch specifically.
 */
package com.telsalia.bigpay.exceptions

class UnknownTransactionStatusException : IllegalArgumentException()
