package failure

import analytics.AppNavigator
import javax.inject.Inject

/** The failed-transfer screen's analytics: a tap on "chat with us" after a transfer support must look at. */
class RemittanceFailPresenter @Inject constructor(private val analytics: AppNavigator) {

    fun trackContactSupport() = analytics.trackEvent(CONTACT_SUPPORT_EVENT, mapOf("flow" to "remittance"))

    companion object {
        const val CONTACT_SUPPORT_EVENT = "remittance_contact_support"
    }
}
