/*
 * Turns each dialog kind into a ConfirmDialogHelper whose texts come from string resources. An
 * enum entry holds only resource ids. The companion's factories look them up against the given
 * Context when the dialog is made and pass the strings to the base constructor, which keeps the
 * default that back does not cancel. The create variants only build the dialog, so the caller sets
 * a listener and calls show. newInstance, newInstanceWithCount and show build and show in one
 * step, and a listener set later on the returned object still hears the answer.
 */
package vr

import android.content.Context
import androidx.annotation.StringRes
import com.telsalia.bigpay.R

/**
 * One of the app's question and notice dialogs, each a [MainDestination] with its texts; made and
 * shown through the companion's functions.
 */
class MainDestinations(
    context: Context,
    title: CharSequence?,
    message: CharSequence?,
    positiveText: CharSequence,
    negativeText: CharSequence?,
) : ConfirmDialogHelper(context, title, message, positiveText, negativeText) {

    /** A dialog's title, message and buttons (no negative button where [negativeRes] is null). */
    enum class MainDestination(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val positiveRes: Int,
        @StringRes val negativeRes: Int?,
    ) {
        /**
         * Here confirming means discarding: onPositiveClick follows the discard button and
         * onNegativeClick the keep-editing one.
         */
        DISCARD_CHANGES(R.string.dialog_discard_changes_title, R.string.dialog_discard_changes_message, R.string.dialog_discard, R.string.dialog_keep_editing),
        /**
         * An entry with a null negativeRes gets a single button, so its listener only hears
         * onPositiveClick unless setCancelable(true) lets back cancel the dialog.
         */
        CARD_ISSUER_COUNTRY_BLOCKED(R.string.dialog_card_issuer_blocked_title, R.string.dialog_card_issuer_blocked_message, R.string.ok, null),
        /**
         * The positive slot carries the cancel text and the negative slot the change-amount text,
         * so a tap on cancel reaches onPositiveClick and changing the amount reaches
         * onNegativeClick.
         */
        CURRENT_COUNTRY_CREDIT_REACHED_LIMIT(R.string.dialog_credit_limit_title, R.string.dialog_credit_limit_message, R.string.cancel, R.string.change_amount),
        TOPUP_CASH_SUCCESS(R.string.dialog_cash_top_up_title, R.string.dialog_cash_top_up_message, R.string.ok, null),
        /**
         * Here, as in CHANGE_ADDRESS_DISALLOWED and CVV_ATTEMPT_LIMIT_REACHED, chat with us is the
         * positive button, so that tap arrives as onPositiveClick and cancel as onNegativeClick.
         */
        TOP_UP_NOT_PERMITTED(R.string.dialog_top_up_not_permitted_title, R.string.dialog_top_up_not_permitted_message, R.string.dialog_chat_with_us, R.string.cancel),
        WRONG_CURRENCY_ALERT(R.string.dialog_wrong_currency_title, R.string.dialog_wrong_currency_message, R.string.got_it, null),
        FULL_REMITTANCE_RECIPIENT_LIST_ALERT(R.string.full_contact_list_title, R.string.full_contact_list_message_local_new, R.string.got_it, R.string.cancel),
        CHANGE_ADDRESS_DISALLOWED(R.string.dialog_change_address_title, R.string.dialog_change_address_message, R.string.dialog_chat_with_us, R.string.cancel),
        REMITTANCE_COUNTY_UNAVAILABLE_ALERT(R.string.dialog_visa_unavailable_title, R.string.dialog_visa_unavailable_message, R.string.dialog_visa_unavailable_home, R.string.cancel),
        CVV_ATTEMPT_LIMIT_REACHED(R.string.dialog_cvv_limit_title, R.string.dialog_cvv_limit_message, R.string.dialog_chat_with_us, R.string.cancel),
        VIRTUAL_CARD_GREETINGS(R.string.dialog_virtual_card_greetings_title, R.string.dialog_virtual_card_greetings_message, R.string.got_it, null),
        VIRTUAL_CARD_ACTIVATED(R.string.dialog_virtual_card_activated_title, R.string.dialog_virtual_card_activated_message, R.string.got_it, null),
        SELECT_SECURITY_IMAGE(R.string.dialog_security_image_title, R.string.dialog_security_image_message, R.string.dialog_security_image_select, null),
        /**
         * Both card-state entries share the go-to-card and cancel buttons and differ only in title
         * and message.
         */
        CARD_IS_FROZEN(R.string.dialog_card_frozen_title, R.string.dialog_card_frozen_message, R.string.dialog_go_to_card, R.string.cancel),
        CARD_IS_BLOCKED(R.string.dialog_card_blocked_title, R.string.dialog_card_blocked_message, R.string.dialog_go_to_card, R.string.cancel),
        LOCAL_REMITTANCE_COUNTY_UNAVAILABLE_FOR_FOREIGN_WORKER(R.string.dialog_foreign_worker_remittance_title, R.string.dialog_foreign_worker_remittance_message, R.string.ok, R.string.cancel),
    }

    /**
     * createWithAmount passes its argument as the message's format argument, and
     * newInstanceWithCount turns the count into that argument, so 3 becomes "3". In
     * createWithOptions the proceed text is used only when showProceedOption is true and
     * proceedOption is not null; otherwise the entry's positive text stays. A non-null helpOption
     * becomes the negative button even for an entry whose negativeRes is null, which gives such a
     * dialog a second button.
     */
    companion object {
        /** The dialog of [destination]. */
        fun create(context: Context, destination: MainDestination): MainDestinations = MainDestinations(
            context,
            context.getString(destination.titleRes),
            context.getString(destination.messageRes),
            context.getString(destination.positiveRes),
            destination.negativeRes?.let { context.getString(it) },
        )

        /** The dialog of [destination], its message naming [amount]. */
        fun createWithAmount(context: Context, destination: MainDestination, amount: String): MainDestinations =
            MainDestinations(
                context,
                context.getString(destination.titleRes),
                context.getString(destination.messageRes, amount),
                context.getString(destination.positiveRes),
                destination.negativeRes?.let { context.getString(it) },
            )

        /**
         * The dialog of [destination] whose buttons can be the caller's: with [showProceedOption] the
         * positive button reads [proceedOption] (else the destination's), the negative [helpOption].
         */
        fun createWithOptions(
            context: Context,
            destination: MainDestination,
            showProceedOption: Boolean,
            proceedOption: String?,
            helpOption: String?,
        ): MainDestinations = MainDestinations(
            context,
            context.getString(destination.titleRes),
            context.getString(destination.messageRes),
            if (showProceedOption && proceedOption != null) proceedOption else context.getString(destination.positiveRes),
            helpOption ?: destination.negativeRes?.let { context.getString(it) },
        )

        /** Shows the dialog of [destination] at once. */
        fun newInstance(context: Context, destination: MainDestination): MainDestinations = create(context, destination).apply { show() }

        /** Shows the dialog of [destination] at once, its message naming [count]. */
        fun newInstanceWithCount(context: Context, destination: MainDestination, count: Int): MainDestinations =
            createWithAmount(context, destination, count.toString()).apply { show() }

        /** Shows the dialog of [destination] at once; the caller sets its listener on what it returns. */
        @JvmStatic
        fun show(context: Context, destination: MainDestination): MainDestinations = create(context, destination).apply { show() }
    }
}
