package eltero.rest.model

import kotlinx.serialization.json.Json
import java.net.URI

/**
 * Reads the brands answer and picks the host of the default brand (its own host name if mapped,
 * else its brand URL's host).
 */
class BrandsResponse private constructor(private val dto: BrandsDto) {
    fun defaultHost(): String? = dto.brands.firstOrNull { it.default }?.let { brand ->
        brand.hostMapping ?: URI(brand.brandUrl).host
    }?.lowercase()

    companion object {
        fun decode(json: Json, text: String): BrandsResponse = BrandsResponse(json.decodeFromString(BrandsDto.serializer(), text))
    }
}
