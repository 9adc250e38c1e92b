package app.result

/** The outcome of submitting a reference: accepted, or refused with a code and message. */
sealed class Result {
    class Success(val referenceNumber: String) : Result()

    /**
     * Codes: 40 invalid input or key, 42 forbidden or inactive, 50 server or unrecognised
     * errors, 80 network failures.
     */
    class Error(val code: Int, val message: String) : Result()
}
