/*
 * Each constant pairs a lending push text with its string resource. LendingMessage.fromMap picks
 * the constant whose name equals the push's "body" value, and otherwise falls back to the chosen
 * title's default body. A constant's name must therefore match the server value exactly, and
 * renaming one breaks that lookup.
 */
package payments

import androidx.annotation.StringRes
import com.telsalia.bigpay.R

/** The texts of the lending pushes; [hasArgs] when the text takes the message's arguments. */
enum class LendingBody(@StringRes val textResId: Int, val hasArgs: Boolean) {
    LENDING_APPLICATION_APPROVED_BODY(R.string.notif_lending_application_approved_body, false),
    LENDING_APPLICATION_REJECTED_BODY(R.string.notif_lending_application_rejected_body, false),
    LENDING_APPLICATION_CLOSED_BODY(R.string.notif_lending_application_closed_body, true),
    LENDING_DISBURSEMENT_BODY(R.string.notif_lending_disbursement_body, true),
    LENDING_REPAYMENT_BODY(R.string.notif_lending_repayment_body, true),
    BNPL_LENDING_DISBURSEMENT_BODY(R.string.notif_bnpl_disbursement_body, true),
    LENDING_APPLICATION_CLOSED_BNPL_BODY(R.string.notif_bnpl_closed_body, false),
    TRANSACTIONAL_LENDING_CREDIT_INCREASE_BODY(R.string.notif_credit_increase_body, true),
    BNPL_LENDING_REPAYMENT_FULL_AMOUNT_BODY(R.string.notif_bnpl_repayment_full_body, true),
    BNPL_LENDING_REPAYMENT_PARTIAL_AMOUNT_BODY(R.string.notif_bnpl_repayment_partial_body, true),
    /**
     * Of the BNPL repayment texts, the full and partial amounts are formatted with the arguments,
     * while the zero-amount and failed texts are not.
     */
    BNPL_LENDING_REPAYMENT_ZERO_AMOUNT_BODY(R.string.notif_bnpl_repayment_zero_body, false),
    BNPL_LENDING_REPAYMENT_FAILED_BODY(R.string.notif_bnpl_repayment_failed_body, false),
}
