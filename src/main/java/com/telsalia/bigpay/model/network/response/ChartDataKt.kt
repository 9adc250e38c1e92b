/*
 * JSON field names that ChartDataDeserializer looks up when reading ChartData.
 */
package com.telsalia.bigpay.model.network.response

const val KEY_FROM = "from"

const val KEY_TO = "to"

const val KEY_TOTAL = "total"

const val KEY_MAX = "max"

const val KEY_CONTENT = "content"
