package p2pflow

import `in`.Passcode

/** The screen that hosts the P2P flow's passcode step: it hears the passcode's outcome. */
interface P2PScreen {

    /** The passcode step ended: [confirmed] when the server accepted [passcode]. */
    fun onPasscodeEntered(passcode: Passcode, fromBiometric: Boolean, confirmed: Boolean)
}
