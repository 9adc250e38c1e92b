package billflow

/** The steps of splitting a bill, each with the screen name analytics gives it ([target]). */
enum class SplitBillStage(val target: String) {
    AMOUNT("Split Bill Amount"),
    CONTACTS("Split Bill Contacts"),
    AMEND_AMOUNT("Split Bill Amend Amount"),
    RECEIPT("Split Bill Receipt"),
}
