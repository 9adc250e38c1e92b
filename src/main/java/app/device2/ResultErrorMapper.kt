/*
 * Runs a call and turns its CallResult into an AppResult: success carries the value through, and
 * each failure becomes AppResult.Error with a message and a numeric code. HTTP failures are
 * matched on the server's detail message, with known ones mapping to fixed texts with codes 40,
 * 41, 42 or 702 and the literal "500" mapping to 50. Network and throwable failures give 80,
 * exception failures 90.
 */
package app.device2

import app.model.AppResult

abstract class ResultErrorMapper {

    /**
     * Unknown HTTP messages fall to else: a detail message "quota_hit" with status 429 yields
     * "quota_hit Status code 429" and code 50. A network failure with no message instead reports
     * "Status code" plus its status code, still with 80.
     */
    fun <T> toErrorResult(action: () -> CallResult<T>): AppResult<T> =
        when(val result = action()) {
            is CallResult.Success -> AppResult.Success(result.value)
            is CallResult.Failure.HttpFailure ->
                when(result.error.detail.message()) {
                "One or more validation errors occurred." ->
                    AppResult.Error(
                        "${result.error.detail.message()} ${result.error.detail.code()}", 
                        40
                    )
                "record_number_not_unique",
                "reference_number_not_unique" ->
                    AppResult.Error(ErrorMessages.recordNumberNotUniqueMessage, 41)
                "action_forbidden",
                "standalone_flow_not_supported" -> 
                    AppResult.Error("Action is forbidden", 42)
                "reference_number_invalid",
                "record_number_invalid" ->
                    AppResult.Error(ErrorMessages.recordNumberInvalidMessage, 40)
                "record_number_required" ->
                    AppResult.Error(ErrorMessages.recordNumberRequiredMessage, 40)
                "auth_key_invalid" -> 
                    AppResult.Error(ErrorMessages.authKeyName, 40)
                "data_invalid" -> 
                    AppResult.Error("Compressed data invalid", 40)
                "subscription_suspended" -> AppResult.Error("Subscription is inactive", 42)
                "data_recently_uploaded" -> AppResult.Error("data_recently_uploaded", 702)
                "not_found" -> AppResult.Error("not_found", 40)
                "500" ->
                    AppResult.Error("Internal Server Error", 50)
                "code_required",
                "code_invalid" -> AppResult.Error("record_code_invalid", 40)

                else ->
                    AppResult.Error("${result.error.detail.message()} Status code ${result.error.statusCode}", 50)
            }
            is CallResult.Failure.NetworkFailure -> AppResult.Error(result.error.message?: "Status code ${result.error.statusCode}", 80)
            is CallResult.Failure.ThrowableFailure -> AppResult.Error(result.error.toString(), 80)
            is CallResult.Failure.ExceptionFailure -> AppResult.Error(result.error.toString(), 90)

        }
}
