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

    private val sdkKey = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }

    /**
     * A capture SDK token for [user]: a JWT signed with this server's key (HMAC-SHA256) whose payload names
     * the user, when it expires (an hour on) and the service [url] the SDK uploads to.
     */
    fun sdkToken(user: String, url: String): String {
        val encoder = java.util.Base64.getUrlEncoder().withoutPadding()
        fun part(json: com.google.gson.JsonObject) = encoder.encodeToString(json.toString().toByteArray())
        val header = part(com.google.gson.JsonObject().apply { addProperty("alg", "HS256"); addProperty("typ", "JWT") })
        val payload = part(com.google.gson.JsonObject().apply {
            addProperty("sub", user)
            addProperty("exp", System.currentTimeMillis() / 1000 + 3600)
            addProperty("url", url)
        })
        val mac = javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(sdkKey, "HmacSHA256")) }
        return "$header.$payload." + encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    companion object {
        /** The statuses after which documents may be sent again. */
        val REJECTED = setOf("REJECTED", "REJECTED_EKYC", "ERROR_PROCESSING_DOCUMENT")
    }
}
