package com.prinovo.backend

/**
 * Identity details the host already knows about the user, sent with an ID verification so the
 * server can compare them with the document. Every field is optional.
 */
data class IdentityData(
    var countryIso3: String? = null,
    var dateOfBirth: String? = null,
    var dateOfExpiry: String? = null,
    var dateOfIssue: String? = null,
    var documentNumber: String? = null,
    var email: String? = null,
    var firstName: String? = null,
    var firstName2: String? = null,
    var fullName: String? = null,
    var fullName2: String? = null,
    var gender: String? = null,
    var ipAddress: String? = null,
    var lastName: String? = null,
    var lastName2: String? = null,
    var middleNames: String? = null,
    var nationalityIso3: String? = null,
    var personalNumber: String? = null,
    var phoneNumber: String? = null,
    var profile: String? = null,
    var residentialAddress: String? = null,
    var userName: String? = null
)
