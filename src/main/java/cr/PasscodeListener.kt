package cr

import `in`.Passcode

/** The screen that hosts a [PasscodeFragment]: it hears when back may leave and when the passcode was accepted. */
interface PasscodeListener {

    fun setBackAllowed(allowed: Boolean)

    /** The passcode was accepted; [isAppUnlocked] when it proved the customer (not only set a new one). */
    fun go(passcode: Passcode, checkIfAbroad: Boolean, isAppUnlocked: Boolean)
}
