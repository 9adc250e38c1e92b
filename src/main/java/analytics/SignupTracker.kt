package analytics

import javax.inject.Inject
import javax.inject.Singleton

/** The sign-up's analytics: the country the user chose goes with the sign-up events that follow. */
@Singleton
class SignupTracker @Inject constructor(private val navigator: AppNavigator) {

    private var chosenCountry: String = ""

    /** The country chosen, as sent with the events; empty before one was chosen. */
    fun getCountry(): String = chosenCountry

    fun setCountry(country: String) {
        chosenCountry = country
        navigator.trackEvent("signup_country_chosen", mapOf("country" to country))
    }
}
