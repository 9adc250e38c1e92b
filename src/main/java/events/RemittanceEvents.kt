package events

import analytics.AppNavigator
import android.content.Context
import com.telsalia.bigpay.app.BigPayApp

/** The features whose use is counted: a feature event names one. */
enum class EventFeature {
    LOCALTRANSFER,
    INTERNATIONALTRANSFER,
}

private fun track(context: Context, name: String, properties: Map<String, String> = emptyMap()) =
    BigPayApp.component(context).get(AppNavigator::class.java).trackEvent(name, properties)

/** The user used [feature]. */
fun sendFeatureEvent(context: Context, feature: EventFeature) = track(context, "feature_used", mapOf("feature" to feature.name))

/** The user tried to save a local recipient with the favourites list full. */
fun sendFullContactListLocalEvent(context: Context) = track(context, "full_contact_list", mapOf("mode" to "LOCAL"))

/** The user tried to save a recipient abroad with the favourites list full. */
fun sendFullContactListInternationalEvent(context: Context) = track(context, "full_contact_list", mapOf("mode" to "INTERNATIONAL"))

/** A local recipient's details could not be checked and the user is asked to retry. */
fun sendRecipientLocalEvent(context: Context) = track(context, "recipient_retry", mapOf("mode" to "LOCAL"))

/** A recipient abroad's details could not be checked and the user is asked to retry. */
fun sendRecipientInternationalEvent(context: Context) = track(context, "recipient_retry", mapOf("mode" to "INTERNATIONAL"))
