/*
 * Serializable holder for a brands list, whose serial name is fixed by its annotation instead of
 * taken from the class.
 */
package eltero.rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.eltero.android.internal.rest.model.BrandsDto")
internal data class BrandsDto(val brands: List<AuthenticationType>)
