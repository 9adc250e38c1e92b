package deprecation

import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationCallbacks
import com.telsalia.bigpay.ui.osdeprecation.OSDeprecationPopUpRouter
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The OS-deprecation notice. With a date it is an advance notice (the release becomes
 * unsupported then); without one the minimum release is in force now, and when the app is locked
 * down on this phone the notice cannot be closed or backed out of.
 */
class OSDeprecationPresenter @Inject constructor() : BasePresenter<OSDeprecationCallbacks, OSDeprecationPopUpRouter>() {

    private var appLockedDown = false
    private var signupLocked = false
    private var newRequiredVersion = ""
    private var newRequiredDate = ""
    private var osInfoUrl = ""

    fun setAppLockedDown(lockedDown: Boolean) {
        appLockedDown = lockedDown
    }

    fun setSignupLocked(locked: Boolean) {
        signupLocked = locked
    }

    fun setNewRequiredVersion(version: String) {
        newRequiredVersion = version
    }

    fun setNewRequiredDate(date: String) {
        newRequiredDate = date
    }

    fun setOsInfoUrl(url: String) {
        osInfoUrl = url
    }

    /** Shows the notice in the form its extras ask for. */
    override fun attachView(view: OSDeprecationCallbacks) {
        super.attachView(view)
        if (newRequiredDate.isNotEmpty() && !appLockedDown && !signupLocked) {
            view.showDeprecationDate(newRequiredVersion, newRequiredDate)
        } else {
            view.showMinimumVersion(newRequiredVersion, appLockedDown)
        }
    }

    fun onCloseClicked() {
        if (!appLockedDown) router?.closeScreen()
    }

    fun onLearnMoreClicked() {
        if (osInfoUrl.isNotEmpty()) router?.openInfoUrl(osInfoUrl)
    }

    /** Back is used up (the notice stays) while the app is locked down on this phone. */
    fun handleBackPressed(): Boolean = appLockedDown
}
