/*
 * Holds the AmountError in limit and sets no message of its own.
 */
package com.telsalia.bigpay.model.interactor

import jn.AmountError

class TransactionLimitException(val limit: AmountError) : Exception()
