/*
 * Defines placeholder constants; JvmName keeps the Java-facing class name fixed.
 */
@file:JvmName("CardOrderAddressKt")

package com.telsalia.bigpay.model.network.request

const val STUB_FOR_EMPTY_STATE = "   "

const val STUB_FOR_EMPTY_CITY = "Singapore"
