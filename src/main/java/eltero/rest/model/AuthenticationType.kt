package eltero.rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A brand of the help centre's account; the default brand's host serves the help centre.
 */
@Serializable
internal data class AuthenticationType(
    val id: Long,
    val name: String,
    @SerialName("brand_url") val brandUrl: String,
    @SerialName("host_mapping") val hostMapping: String? = null,
    val default: Boolean = false,
)
