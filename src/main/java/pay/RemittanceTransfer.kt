package pay

import com.telsalia.bigpay.model.network.request.PayData
import java.math.BigDecimal

/** The screen that hosts the pay step (PayFragment): it hears what the user asked for. */
interface RemittanceTransfer {

    /** The user asked to pay (or request) [payData]. */
    fun onPayRequested(payData: PayRequest)

    /** The user left the pay step without paying. */
    fun onPayCancelled()

    /** Payment details the host fills in for [amount] (a preset note), or null when it has none. */
    fun getPayData(amount: BigDecimal): PayData?

    /** The user wants to top up the wallet by [amount] first. */
    fun openTopUp(amount: Double)
}
