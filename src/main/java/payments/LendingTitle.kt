/*
 * Each title names the body shown when the push gives no known "body". LendingMessage.fromMap
 * matches a constant by name against the push's "title", or else derives one from the message
 * type. It then takes that title's defaultBody, so the body follows the title unless the push
 * names a different one.
 */
package payments

import androidx.annotation.StringRes
import com.telsalia.bigpay.R

/** The titles of the lending pushes, each with the text it is shown with unless the push names another. */
enum class LendingTitle(@StringRes val textResId: Int, val defaultBody: LendingBody) {
    LENDING_APPLICATION_APPROVED_TITLE(R.string.notif_lending_application_approved_title, LendingBody.LENDING_APPLICATION_APPROVED_BODY),
    /**
     * LendingMessage's defaultTitle never returns this title or the closed one below, so they
     * appear only when the push names them in "title".
     */
    LENDING_APPLICATION_REJECTED_TITLE(R.string.notif_lending_application_rejected_title, LendingBody.LENDING_APPLICATION_REJECTED_BODY),
    LENDING_APPLICATION_CLOSED_TITLE(R.string.notif_lending_application_closed_title, LendingBody.LENDING_APPLICATION_CLOSED_BODY),
    LENDING_DISBURSEMENT_TITLE(R.string.notif_lending_disbursement_title, LendingBody.LENDING_DISBURSEMENT_BODY),
    LENDING_REPAYMENT_TITLE(R.string.notif_lending_repayment_title, LendingBody.LENDING_REPAYMENT_BODY),
    BNPL_LENDING_DISBURSEMENT_TITLE(R.string.notif_bnpl_disbursement_title, LendingBody.BNPL_LENDING_DISBURSEMENT_BODY),
    LENDING_APPLICATION_CLOSED_BNPL_TITLE(R.string.notif_bnpl_closed_title, LendingBody.LENDING_APPLICATION_CLOSED_BNPL_BODY),
    TRANSACTIONAL_LENDING_CREDIT_INCREASE_TITLE(R.string.notif_credit_increase_title, LendingBody.TRANSACTIONAL_LENDING_CREDIT_INCREASE_BODY),
    /**
     * The full, partial and zero-amount BNPL repayment titles share one string and differ only in
     * their default body, while the failed one has its own string.
     */
    BNPL_LENDING_REPAYMENT_FULL_AMOUNT_TITLE(R.string.notif_bnpl_repayment_title, LendingBody.BNPL_LENDING_REPAYMENT_FULL_AMOUNT_BODY),
    BNPL_LENDING_REPAYMENT_PARTIAL_AMOUNT_TITLE(R.string.notif_bnpl_repayment_title, LendingBody.BNPL_LENDING_REPAYMENT_PARTIAL_AMOUNT_BODY),
    BNPL_LENDING_REPAYMENT_ZERO_AMOUNT_TITLE(R.string.notif_bnpl_repayment_title, LendingBody.BNPL_LENDING_REPAYMENT_ZERO_AMOUNT_BODY),
    BNPL_LENDING_REPAYMENT_FAILED_TITLE(R.string.notif_bnpl_repayment_failed_title, LendingBody.BNPL_LENDING_REPAYMENT_FAILED_BODY),
}
