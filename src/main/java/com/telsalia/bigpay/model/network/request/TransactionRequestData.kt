/*
 * Mutable filter and paging settings for a transaction query, by year and month or date range,
 * country, category, search text and time zone.
 */
package com.telsalia.bigpay.model.network.request

import com.telsalia.bigpay.model.network.response.CategoryGroup

/**
 * No field has a serialized name; size and page default to zero, and searchParams holds optional
 * extra string pairs.
 */
data class TransactionRequestData(
    var year: Int? = null,
    var month: Int? = null,
    var dateFrom: String? = null,
    var dateTo: String? = null,
    var countryCode: String? = null,
    var size: Int = 0,
    var page: Int = 0,

    var syncByRule: Boolean = false,
    var isHidden: Boolean = false,
    var category: CategoryGroup? = null,
    var searchQuery: String? = null,

    var timeZoneId: String? = null,

    var searchParams: MutableMap<String, String>? = null
)
