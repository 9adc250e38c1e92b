package fs

import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceBank
import com.telsalia.bigpay.ui.payment.paymentmethods.TopUpSourceCard
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import wn.AutoTopUpConfiguration
import wn.AutoTopUpPreferences
import wn.AutoTopUpStatus

/**
 * What the top-up screen starts from: the user's saved cards and banks, the wallet's [balance]
 * and [currency], the smallest top-up ([minimumAmount]) and the most the wallet may still take
 * ([limit]), and the auto top-up's state, bounds and settings.
 */
data class TopUpSources(
    @SerializedName("cards") val cards: List<TopUpSourceCard> = emptyList(),
    @SerializedName("banks") val banks: List<TopUpSourceBank> = emptyList(),
    @SerializedName("balance") val balance: BigDecimal = BigDecimal.ZERO,
    @SerializedName("currency") val currency: String = "MYR",
    @SerializedName("minimumAmount") val minimumAmount: BigDecimal = BigDecimal.ONE,
    @SerializedName("limit") val limit: BigDecimal? = null,
    @SerializedName("creditCardFeeLimit") val creditCardFeeLimit: BigDecimal? = null,
    @SerializedName("autoTopUp") val autoTopUp: AutoTopUpStatus = AutoTopUpStatus.DISABLED,
    @SerializedName("autoTopUpPreferences") val autoTopUpPreferences: AutoTopUpPreferences? = null,
    @SerializedName("autoTopUpConfiguration") val autoTopUpConfiguration: AutoTopUpConfiguration? = null,
) {
    /** Every saved source, cards first. */
    val items: List<TopUpSource> get() = cards + banks.filter { it.isActive }
}
