// Stands in for the BigPay back end's sign-up records (see SignUpRoutes): the wait list of closed regions, the
// e-mails to tell when a country opens, each new user's name on the card, card delivery and referral code.
package server

import java.util.concurrent.ConcurrentHashMap

class SignUpState {

    /** Who joined a closed region's wait list: phone number to (name, e-mail). */
    val waitList: MutableMap<String, Pair<String?, String?>> = ConcurrentHashMap()

    /** Who asked to be told when a country opens: e-mail to country code. */
    val locationNotifications: MutableMap<String, String> = ConcurrentHashMap()

    /** The name each user's card carries, by user id. */
    val namesOnCard: MutableMap<String, String> = ConcurrentHashMap()

    /** Where each user's card is sent ("HOME", or "OTHER" once another address was given), by user id. */
    val cardDelivery: MutableMap<String, String> = ConcurrentHashMap()

    /** The referral code each user signed up with, by user id. */
    val referrals: MutableMap<String, String> = ConcurrentHashMap()

    /** The referral codes that exist (friends' codes), upper case. */
    val referralCodes: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The name each user gave at sign-up, by user id (what the card starts from). */
    val providedNames: MutableMap<String, String> = ConcurrentHashMap()

    /** The details a user completed after Singpass, by user id. */
    val profileFields: MutableMap<String, Map<String, String>> = ConcurrentHashMap()

    /** AirAsia's accounts the stand-in knows: e-mail to password (AirAsia's side of a link). */
    val airAsiaAccounts: MutableMap<String, String> = ConcurrentHashMap()
}
