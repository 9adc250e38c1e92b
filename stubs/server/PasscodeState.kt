// Stands in for the BigPay back end's passcodes (see PasscodeRoutes): each user's passcode and the wrong tries
// since the last right one; too many wrong tries block the account until its passcode is reset.
package server

import java.util.concurrent.ConcurrentHashMap

class PasscodeState {

    class Entry(@Volatile var passcode: String) {
        @Volatile var wrongTries = 0
        @Volatile var blocked = false
        /** Whether the blocked account's last proven phone was refused (the next proof goes on to the reset). */
        @Volatile var refused = false
        /** Until when (epoch millis) the blocked passcode cannot be tried again; 0: no wait. */
        @Volatile var blockedUntil = 0L
    }

    /** What proves a user who forgot the passcode, and how their answers went. */
    class Restore {
        /** FieldTag name ("CARD_NUMBER", "NRIC", "POSTCODE") to the expected answer. */
        val details: MutableMap<String, String> = ConcurrentHashMap()
        /** The date of birth (yyyy-MM-dd) the older restore asks for. */
        @Volatile var dateOfBirth: String? = null
        @Volatile var wrongAnswers = 0
        @Volatile var lockedUntil = 0L
    }

    /** By user id. */
    val restores: MutableMap<String, Restore> = ConcurrentHashMap()

    /** By user id. */
    val passcodes: MutableMap<String, Entry> = ConcurrentHashMap()

    companion object {
        /** Wrong tries in a row that block the account. */
        const val MAX_WRONG_TRIES = 3

        /** How long three wrong restore answers lock the restore. */
        const val RESTORE_LOCK_MS = 30 * 60 * 1000L
    }
}
