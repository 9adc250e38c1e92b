// Stands in for the BigPay back end's passcodes (see PasscodeRoutes): each user's passcode and the wrong tries
// since the last right one; too many wrong tries block the account until its passcode is reset.
package server

import java.util.concurrent.ConcurrentHashMap

class PasscodeState {

    class Entry(@Volatile var passcode: String) {
        @Volatile var wrongTries = 0
        @Volatile var blocked = false
    }

    /** By user id. */
    val passcodes: MutableMap<String, Entry> = ConcurrentHashMap()

    companion object {
        /** Wrong tries in a row that block the account. */
        const val MAX_WRONG_TRIES = 3
    }
}
