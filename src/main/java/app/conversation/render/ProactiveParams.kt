/*
 * Mutable holder for two optional integer values, both null by default.
 */
package app.conversation.render

data class ProactiveParams(
    var proactiveNotificationId: Int? = null,
    var hasSendReferralInfo: Int? = null,
)
