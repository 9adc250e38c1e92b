package com.telsalia.bigpay.model.network.response

import ui.JsonName

/**
 * Each annotated string equals its constant name, so renaming a constant alone leaves the
 * annotated string unchanged. Adding values anywhere but the end shifts the ordinals of those
 * after them.
 */
enum class CategoryGroup {
    @JsonName("GOVERNMENT_SERVICES")
    GOVERNMENT_SERVICES,

    @JsonName("FUEL_PETROL")
    FUEL_PETROL,

    @JsonName("RETAIL")
    RETAIL,

    @JsonName("FOOD_AND_BEVERAGE")
    FOOD_AND_BEVERAGE,

    @JsonName("UTILITIES")
    UTILITIES,

    @JsonName("HEALTH_AND_BEAUTY")
    HEALTH_AND_BEAUTY,

    @JsonName("PROFESSIONAL_SERVICES")
    PROFESSIONAL_SERVICES,

    @JsonName("FINANCIAL_SERVICES")
    FINANCIAL_SERVICES,

    @JsonName("TRANSPORTATION")
    TRANSPORTATION,

    @JsonName("ACCOMMODATION_AND_HOTEL")
    ACCOMMODATION_AND_HOTEL,

    @JsonName("ENTERTAINMENT")
    ENTERTAINMENT,

    @JsonName("MAIL_AND_TELEPHONE_ORDER")
    MAIL_AND_TELEPHONE_ORDER,

    @JsonName("P2P_IN")
    P2P_IN,

    @JsonName("P2P_OUT")
    P2P_OUT,

    @JsonName("TOPUP")
    TOPUP,

    @JsonName("REFUND")
    REFUND,

    @JsonName("REM_DOMESTIC")
    REM_DOMESTIC,

    @JsonName("REM_INTERNATIONAL")
    REM_INTERNATIONAL,

    @JsonName("BILL_PAYMENT")
    BILL_PAYMENT,

    @JsonName("LENDING")
    LENDING,

    @JsonName("TRANSFER_IN")
    TRANSFER_IN,

    @JsonName("TRANSFER_OUT")
    TRANSFER_OUT,

    @JsonName("POTS_IN")
    POTS_IN,

    @JsonName("POTS_OUT")
    POTS_OUT,

    @JsonName("OTHERS")
    OTHERS
}
