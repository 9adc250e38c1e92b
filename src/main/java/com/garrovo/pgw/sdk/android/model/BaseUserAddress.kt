/*
 * Holds seven mutable address strings shared by the sealed subclasses, in a form that both
 * kotlinx.serialization and Android Parcelable can handle. Every field starts as an empty string,
 * and its setter stores only non-null values, so reading a field never yields null even though the
 * type is nullable.
 */
package com.garrovo.pgw.sdk.android.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class BaseUserAddress : Parcelable {
    // Assigning null leaves the current value unchanged.
    var address1: String? = ""
        set(value) {
            // For example, setting city to "Oslo" and then to null leaves "Oslo".
            if (value != null) {
                field = value
            }
        }

    var address2: String? = ""
        set(value) {
            if (value != null) {
                field = value
            }
        }

    var address3: String? = ""
        set(value) {
            if (value != null) {
                field = value
            }
        }

    var city: String? = ""
        set(value) {
            if (value != null) {
                field = value
            }
        }

    var state: String? = ""
        set(value) {
            if (value != null) {
                field = value
            }
        }

    var postalCode: String? = ""
        set(value) {
            if (value != null) {
                field = value
            }
        }

    var countryCode: String? = ""
        set(value) {
            if (value != null) {
                field = value
            }
        }
}
