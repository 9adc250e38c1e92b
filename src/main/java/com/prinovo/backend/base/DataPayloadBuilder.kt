/*
 * Base for builders that fill a request factory from caller input, with two helpers that build the
 * identity-check JSON bodies. Subclasses implement populateRequest. One helper fills a fixed-shape
 * text template from personal details, and the other builds an object from identity data that
 * holds only the filled fields. Neither helper keeps state, so they can be called in any order.
 */
package com.prinovo.backend.base

import com.prinovo.backend.IdentityData
import com.prinovo.backend.PersonalDetails
import com.prinovo.sdk.core.SdkTags
import org.json.JSONObject
import java.io.IOException

abstract class DataPayloadBuilder {

    /**
     * Implementations read dataInput, which may be null or of any type, and write into
     * requestFactory. An IOException may reach the caller.
     */
    @Throws(IOException::class)
    abstract fun populateRequest(
        requestFactory: BaseRequestFactory,
        dataInput: Any?
    )

    /**
     * The address, first name and last name are each nested under a "value" key. The supplementary
     * document entry is fixed text that never depends on the input. A null field would appear as
     * the quoted text "null", because it goes through toString().
     */
    fun personalDataJson(personalDetails: PersonalDetails): String {
        // Values are quoted and escaped so they cannot break out of the JSON string
        return "{\"personalDataForDataVerification\":{\"address\":{\"address\":{\"value\":${JSONObject.quote(personalDetails.address.toString())}}},\"firstName\":{\"value\":${JSONObject.quote(personalDetails.firstName.toString())}},\"lastName\":{\"value\":${JSONObject.quote(personalDetails.lastName.toString())}}},\"supplementaryDocuments\":[{\"documentPages\":[{\"imageUri\":\"supplementaryDocument0_Page0\"}],\"supplementaryDocumentPurposes\":1}],\"tag\": '${SdkTags.tag()}'}"
    }

    /**
     * Null or blank fields are left out. For example, email "a@b" with firstName "  " gives
     * {"email":"a@b"}, and data with no filled fields gives {}.
     */
    fun identityDataJson(data: IdentityData): JSONObject {
        return JSONObject().apply {
            putIfPresent("countryIso3", data.countryIso3)
            putIfPresent("dateOfBirth", data.dateOfBirth)
            putIfPresent("dateOfExpiry", data.dateOfExpiry)
            putIfPresent("dateOfIssue", data.dateOfIssue)
            putIfPresent("documentNumber", data.documentNumber)
            putIfPresent("email", data.email)
            putIfPresent("firstName", data.firstName)
            putIfPresent("firstName2", data.firstName2)
            putIfPresent("fullName", data.fullName)
            putIfPresent("fullName2", data.fullName2)
            putIfPresent("gender", data.gender)
            putIfPresent("ipAddress", data.ipAddress)
            putIfPresent("lastName", data.lastName)
            putIfPresent("lastName2", data.lastName2)
            putIfPresent("middleNames", data.middleNames)
            putIfPresent("nationalityIso3", data.nationalityIso3)
            putIfPresent("personalNumber", data.personalNumber)
            putIfPresent("phoneNumber", data.phoneNumber)
            putIfPresent("profile", data.profile)
            putIfPresent("residentialAddress", data.residentialAddress)
            putIfPresent("userName", data.userName)
        }
    }

    private fun JSONObject.putIfPresent(key: String, value: String?) {
        if (!value.isNullOrBlank()) put(key, value)
    }
}
