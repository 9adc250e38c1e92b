// Stands in for the BigPay back end's identity verification records (see VerificationRoutes): where each user's
// check stands, why documents were rejected, and the steps of sign-up still missing.
package server

import java.util.concurrent.ConcurrentHashMap

class VerificationState {

    class Record {
        /** One of the app's VerificationStatus names. */
        @Volatile var status: String = "NOT_UPLOADED"
        /** Why the documents were rejected: reason text to reason code. */
        val rejectReasons: MutableList<Pair<String, String?>> = java.util.Collections.synchronizedList(ArrayList())
        @Volatile var canRetry: Boolean = true
        @Volatile var ecdd: Boolean = false
        @Volatile var addressRejected: Boolean = false
        @Volatile var registrationError: Boolean = false
        /** "ABOUT_YOU", "ADDRESS" or null. */
        @Volatile var missingStep: String? = null
        @Volatile var initialTopUpMin: String = "10"
        @Volatile var topUpAvailable: Boolean = true
        @Volatile var nationality: String? = null
        /** How often the documents were dropped to be sent again. */
        @Volatile var resets: Int = 0
        /** The proofs of address received, as their byte sizes. */
        val proofsOfAddress: MutableList<Int> = java.util.Collections.synchronizedList(ArrayList())
    }

    /** By user id. */
    val records: MutableMap<String, Record> = ConcurrentHashMap()

    fun of(user: String): Record = records.getOrPut(user) { Record() }

    companion object {
        /** The statuses after which documents may be sent again. */
        val REJECTED = setOf("REJECTED", "REJECTED_EKYC", "ERROR_PROCESSING_DOCUMENT")
    }
}
