package com.telsalia.bigpay.ui.singpass.chooser

import com.telsalia.bigpay.ui.errorhandling.NetworkView

/**
 * This interface (or any Sub-Interface) should define callbacks the [SingpassChooserPresenter] can trigger in the UI
 */
interface SingpassViewCallbacks : NetworkView
