package singpasschooser

import com.telsalia.bigpay.ui.singpass.chooser.SingpassRouter
import com.telsalia.bigpay.ui.singpass.chooser.SingpassViewCallbacks
import mvp.BasePresenter
import javax.inject.Inject

/**
 * The choice between filling the profile from Singpass and by hand: the screen opens either flow
 * itself, so the presenter only holds the screen while it is shown.
 */
class SingpassChooserPresenter @Inject constructor() : BasePresenter<SingpassViewCallbacks, SingpassRouter>()
