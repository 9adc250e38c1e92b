package jn

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telsalia.bigpay.R

/**
 * The limits a payment can pass, each with what the limit error screen shows for it. The title
 * and content strings take, in this order, the amount asked for, the limit's amount and the
 * default currency. A blocking limit leaves the user no way back into the flow: back leads home.
 */
enum class TransactionLimitType(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val contentRes: Int,
    val isBlocking: Boolean,
    val primaryAction: LimitAction,
    val secondaryAction: LimitAction?,
    val showLocationSettings: Boolean
) {
    /** More than may be spent in one day: the user may try a smaller amount. */
    DAILY_LIMIT(
        R.drawable.limit_error_image, R.string.limit_error_daily_title, R.string.limit_error_daily_content,
        false, LimitAction.CHANGE_AMOUNT, LimitAction.CANCEL, false
    ),

    /** More than may be spent in one month: the user may try a smaller amount. */
    MONTHLY_LIMIT(
        R.drawable.limit_error_image, R.string.limit_error_monthly_title, R.string.limit_error_monthly_content,
        false, LimitAction.CHANGE_AMOUNT, LimitAction.CANCEL, false
    ),

    /** The wallet would hold more than it may: the user may look at the wallet instead. */
    WALLET_BALANCE_LIMIT(
        R.drawable.limit_error_image, R.string.limit_error_wallet_title, R.string.limit_error_wallet_content,
        false, LimitAction.VIEW_WALLET, LimitAction.CANCEL, false
    ),

    /** Payments are not allowed where the phone is: only the way home and the location settings. */
    LOCATION_RESTRICTED(
        R.drawable.limit_error_image, R.string.limit_error_location_title, R.string.limit_error_location_content,
        true, LimitAction.GO_HOME, null, true
    );

    /** What a button of the limit error screen does, and its label. */
    enum class LimitAction(@StringRes val labelRes: Int) {
        /** Back to the amount, which gets the limit's amount. */
        CHANGE_AMOUNT(R.string.limit_error_action_change_amount),
        /** Opens the wallet with the user's balance. */
        VIEW_WALLET(R.string.limit_error_action_view_wallet),
        /** Leaves the flow for the main screen. */
        GO_HOME(R.string.limit_error_action_go_home),
        /** Leaves the limit screen, the flow cancelled. */
        CANCEL(R.string.limit_error_action_cancel)
    }
}
