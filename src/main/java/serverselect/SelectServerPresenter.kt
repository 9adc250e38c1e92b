package serverselect

import android.app.Activity
import android.content.Intent
import api.EndpointSettings
import api.VersionInfoRepository
import com.telsalia.bigpay.ui.signup.server.SelectServerCallbacks
import com.telsalia.bigpay.ui.signup.server.SelectServerRouter
import model.VersionInfo
import mvp.BasePresenter
import javax.inject.Inject

/**
 * Region choice for sign-up and log-in. A region with a server of its own (an endpoint in
 * [EndpointSettings]) becomes the app's region; the app's version is then checked against that
 * region's server before the flow goes on to the phone number. A picked country without a server
 * opens the unsupported-location screen.
 */
class SelectServerPresenter @Inject constructor(
    private val endpoints: EndpointSettings,
    private val versionInfo: VersionInfoRepository,
) : BasePresenter<SelectServerCallbacks, SelectServerRouter>() {

    private var flowMode = FLOW_MODE_EXISTING_USER
    private var awaitingVersion = false

    fun setFlowMode(mode: Int) {
        flowMode = mode
    }

    fun subscribe(router: SelectServerRouter) = attachRouter(router)

    fun unsubscribe(router: SelectServerRouter) = detachRouter(router)

    fun onMalaysiaSelected() = selectCountry(MALAYSIA)

    fun onSingaporeSelected() = selectCountry(SINGAPORE)

    /** Takes the country picker's answer; true when the result was the picker's. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_COUNTRY) return false
        if (resultCode != Activity.RESULT_OK) return true
        val countryCode = data?.getStringExtra(EXTRA_COUNTRY_ISO)?.uppercase() ?: return true
        if (endpoints.hasRegion(countryCode)) {
            view?.showCountryConfirmation(countryCode)
            selectCountry(countryCode)
        } else {
            router?.openUnsupportedLocation(countryCode)
        }
        return true
    }

    /** The region's server answered with the versions it accepts. */
    fun handleVersionInfo(info: VersionInfo) {
        if (!awaitingVersion) return
        awaitingVersion = false
        when {
            info.isOutdated(versionInfo.versionCode) -> router?.showUpdateDialog()
            flowMode == FLOW_MODE_NEW_USER -> router?.navigateToPhoneNumber()
            else -> router?.openPhoneNumberAlt()
        }
    }

    private fun selectCountry(countryCode: String) {
        view?.onCountryCodeSelected(countryCode)
        awaitingVersion = true
        versionInfo.load()
    }

    companion object {
        const val FLOW_MODE_NEW_USER = 1
        const val FLOW_MODE_EXISTING_USER = 0
        const val REQUEST_COUNTRY = 1
        const val EXTRA_COUNTRY_ISO = "location_iso_extra"
        const val MALAYSIA = "MY"
        const val SINGAPORE = "SG"
    }
}
