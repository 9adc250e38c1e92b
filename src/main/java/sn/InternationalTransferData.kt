package sn

import config.CurrencyConfig
import java.io.Serializable
import java.math.BigDecimal

/**
 * The amount step's outcome: the destination [country], what is sent and received, the rate
 * between the two currencies and the fee charged on top of [sendAmount]. [origId] is the server's
 * quote the transfer is made under.
 */
data class InternationalTransferData(
    val country: LocalCountry,
    val sendAmount: BigDecimal,
    val receiveAmount: BigDecimal,
    val rate: BigDecimal,
    val fee: BigDecimal,
    val feeType: TransferFeeType = TransferFeeType.FIXED,
    val origId: String? = null,
) : Serializable {

    /** The amounts of a transfer as the review shows them. */
    data class Rates(
        val payAmount: BigDecimal,
        val receiveAmount: BigDecimal,
        val convertAmount: BigDecimal,
        val feeAmount: BigDecimal,
        val exchangeRate: BigDecimal,
    ) : Serializable {
        fun payAmount() = payAmount
        fun receiveAmount() = receiveAmount
        fun convertAmount() = convertAmount
        fun feeAmount() = feeAmount
        fun exchangeRate() = exchangeRate
    }

    /** What is sent, in the sender's currency. */
    data class AmountInfo(val amount: BigDecimal) : Serializable

    val destinationCountry: LocalCountry get() = country
    val targetCountry: LocalCountry? get() = country
    val transferCurrency: String get() = country.currency
    val amountInfo: AmountInfo get() = AmountInfo(sendAmount)

    /** The sender's country: the user's region and its currency (the recipient's name asked for as [country] asks it). */
    fun country(): LocalCountry = LocalCountry(CurrencyConfig.country(), CurrencyConfig.defaultCurrency(), splitName = country.splitName)
    fun transferCountry(): LocalCountry = country

    /** What the sender pays (the sent amount and the fee), what is converted, the fee and the rate. */
    fun rates(): Rates = Rates(sendAmount + fee, receiveAmount, sendAmount, fee, rate)

    /** The parts of the transfer's one-line summary: what is received, in which currency, where. */
    fun messageArgument(): List<String> = listOf(receiveAmount.toPlainString(), country.currency, country.name)
}
