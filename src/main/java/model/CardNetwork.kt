package model

/** The payment networks a remittance can be paid out through; [code] is the server's name for one. */
enum class CardNetwork(private val networkCode: String) {
    CN_UNIONPAY("UNIONPAY");

    fun code(): String = networkCode
}
