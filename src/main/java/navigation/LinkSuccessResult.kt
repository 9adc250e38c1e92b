package navigation

/** How a flow that links or verifies something for the user ended. */
enum class LinkSuccessResult {
    SUCCESS,
    FAIL,
    CANCEL,
}
