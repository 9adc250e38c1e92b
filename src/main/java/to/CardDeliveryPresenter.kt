package to

import android.content.Context
import api.ApiExecutor
import api.CardApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.request.CardOrderAddress
import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryRouter
import com.telsalia.bigpay.ui.cardreplacement.deliveryaddress.CardDeliveryViewCallbacks
import mvp.BasePresenter
import nm.ProvinceManager
import uo.ReplacementOrder
import utils.ValueFormatter
import javax.inject.Inject

/**
 * Replacing the card, delivery step: the card goes to the address on file, or (where the customer
 * may change it) to another address they enter. The order is confirmed with a one-time code and
 * the passcode, then placed; the name on the new card follows, and the flow ends.
 */
class CardDeliveryPresenter @Inject constructor(
    private val context: Context,
    private val api: CardApi,
    private val executor: ApiExecutor,
    private val order: ReplacementOrder,
    private val provinceManager: ProvinceManager,
) : BasePresenter<CardDeliveryViewCallbacks, CardDeliveryRouter>() {

    override fun attachView(view: CardDeliveryViewCallbacks) {
        super.attachView(view)
        view.showAddress(order.address?.let(::format) ?: provinceManager.shippingAddress())
    }

    /** The address shown is the one: the order is confirmed with a one-time code. */
    fun onSendToHomeSelected() {
        router?.otpFromRouter()
    }

    fun onSendElsewhereSelected() {
        val shown = view ?: return
        if (shown.isAddressEditable()) router?.chooseAddress() else shown.showError(context.getString(R.string.change_address_disallowed))
    }

    fun addressSelected(address: CardOrderAddress) {
        order.address = address
        view?.showAddress(format(address))
    }

    /** The one-time code was confirmed; the passcode comes next. A missing token ends nothing. */
    fun replacementOTPUpdated(otpToken: String?) {
        if (otpToken.isNullOrBlank()) return
        order.otpToken = otpToken
        router?.returnToPasscode()
    }

    /** The passcode was entered: the order is placed. */
    fun placeNewCardOrder() {
        val reason = order.reason ?: return
        val body = HashMap<String, String>()
        body["reason"] = reason.id
        order.otpToken?.let { body["otpToken"] = it }
        order.address?.let {
            body["addressLine1"] = it.address1
            body["addressLine2"] = it.address2
            body["postcode"] = it.postCode
            body["city"] = it.city
            body["state"] = it.state
            body["country"] = it.country
        }
        view?.showProgress()
        executor.enqueue(api.orderReplacement(body)) { result ->
            view?.hideProgress()
            result.onSuccess { router?.openNameOnCard() }.onFailure { view?.showErrorDialog() }
        }
    }

    /** The name for the new card was given: the order is complete. */
    fun onOrderCardDone() {
        order.clear()
        router?.goBack()
    }

    private fun format(address: CardOrderAddress): String =
        listOf(address.address1, address.address2, "${address.postCode} ${address.city}".trim(), address.state.trim(),
            ValueFormatter.formatCountry(address.country))
            .filter { it.isNotBlank() }.joinToString(", ")
}
