/*
 * Holds an FEC classification outcome in nullable fields, with named string constants in the
 * companion. The plugin forwards only classificationResult.
 */
package com.prinovo.smartDocument

data class FECResult(
    val classificationResult: String?, val isIdBlocked: Boolean?, val is2ndSideMandatory: Boolean?) {
    companion object {
        const val RESULT_UNSUPPORTED_DOCUMENT = "UNSUPPORTED_DOCUMENT"

        const val RESULT_UNRECOGNIZED_DOCUMENT = "UNRECOGNIZED_DOCUMENT"

        const val RESULT_REQUIRED_BOTH_SIDES = "REQUIRED_BOTH_SIDES"

        const val RESULT_NOT_REQUIRED_BOTH_SIDES = "NOT_REQUIRED_BOTH_SIDES"
    }
}
