/*
 * Pairs a country's ISO code with its name and carries no serialized-name annotations.
 */
package com.telsalia.bigpay.model.network.models

data class Country(
    val isoCode: String,
    val countryName: String
)
