package billdetails

/** The bill details page as the bills screen uses it. */
interface BillDetailsContract {

    /** Reads the page's input and shows what is wrong with it. */
    interface Presenter {
        /** The bill the page is about, for setting its reminder. */
        fun getReminderDetails(): BillDetailsInput

        /** Everything typed, for paying the bill. */
        fun collectBillDetails(): BillDetailsInput

        /** Marks the field that [error] is about. */
        fun showInputError(error: InputError)

        /** A field that keeps the bill from being paid. */
        enum class InputError { ACCOUNT_NUMBER, PHONE_NUMBER, AMOUNT_TOO_SMALL, AMOUNT_TOO_LARGE }
    }
}
