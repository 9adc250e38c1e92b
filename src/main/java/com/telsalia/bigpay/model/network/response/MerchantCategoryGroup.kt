package com.telsalia.bigpay.model.network.response

import ui.c_2

/**
 * Each label repeats its constant's name exactly. When adding a group, keep the two identical so
 * the strings and constants stay one-to-one.
 */
enum class MerchantCategoryGroup {
    @c_2("GOVERNMENT_SERVICES") GOVERNMENT_SERVICES,
    @c_2("FUEL_PETROL") FUEL_PETROL,
    @c_2("RETAIL") RETAIL,
    @c_2("FOOD_AND_BEVERAGE") FOOD_AND_BEVERAGE,
    @c_2("UTILITIES") UTILITIES,
    @c_2("HEALTH_AND_BEAUTY") HEALTH_AND_BEAUTY,
    @c_2("PROFESSIONAL_SERVICES") PROFESSIONAL_SERVICES,
    @c_2("FINANCIAL_SERVICES") FINANCIAL_SERVICES,
    @c_2("TRANSPORTATION") TRANSPORTATION,
    @c_2("ACCOMMODATION_AND_HOTEL") ACCOMMODATION_AND_HOTEL,
    @c_2("ENTERTAINMENT") ENTERTAINMENT,
    @c_2("MAIL_AND_TELEPHONE_ORDER") MAIL_AND_TELEPHONE_ORDER,
    @c_2("REFUND") REFUND
}
