// Stands in for the BigPay back end's phone proofs (see AuthRoutes): the accounts by phone number, the codes texted
// to phones and the log-in links, and the recovery codes e-mailed for forgotten passcodes.
package server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class AuthState {

    /** A code texted to a phone: proven once with it, until it expires. */
    class Code(val code: String, val expiresAt: Long)

    /** Accounts: phone number to user id. */
    val accounts: MutableMap<String, String> = ConcurrentHashMap()

    /** The last code texted to each phone. */
    val codes: MutableMap<String, Code> = ConcurrentHashMap()

    /** Log-in links: one-time token to phone number. */
    val links: MutableMap<String, String> = ConcurrentHashMap()

    /** Links that expired before they were used (token to phone number). */
    val expiredLinks: MutableMap<String, String> = ConcurrentHashMap()

    /** Recovery codes e-mailed for a forgotten passcode: code to user id. */
    val recoveryCodes: MutableMap<String, String> = ConcurrentHashMap()

    /** Tokens of proven phones: token to phone number. */
    val otpTokens: MutableMap<String, String> = ConcurrentHashMap()

    private val ids = AtomicLong(1000)
    private val random = java.security.SecureRandom()

    /** A new account for [phone]; its user id. */
    fun openAccount(phone: String): String = accounts.getOrPut(phone) { "u" + ids.incrementAndGet() }

    /** A new six-digit code for [phone], good for [CODE_LIFETIME_MS]. */
    fun newCode(phone: String): Code =
        Code("%06d".format(random.nextInt(1_000_000)), System.currentTimeMillis() + CODE_LIFETIME_MS).also { codes[phone] = it }

    fun newToken(prefix: String): String = prefix + "-" + java.lang.Long.toHexString(random.nextLong())

    companion object {
        const val CODE_LIFETIME_MS = 5 * 60 * 1000L
        /** Seconds before another code may be asked for. */
        const val RESEND_AFTER_S = 30
    }
}
