package app.device2

/** The texts of the device-data back end's known errors. */
object ErrorMessages {
    const val recordNumberNotUniqueMessage = "Record number is not unique"
    const val recordNumberInvalidMessage = "Record number is invalid"
    const val recordNumberRequiredMessage = "Record number is required"
    const val authKeyName = "Auth key is invalid"
}
