package nm

import account.ProfileManager
import utils.ValueFormatter
import javax.inject.Inject

/** The customer's addresses as the card screens show them, from the profile last loaded. */
class ProvinceManager @Inject constructor(private val profileManager: ProfileManager) {

    /**
     * Where the card is sent, on one line ("12 Jalan Ampang, Level 3, 50450 Kuala Lumpur, Kuala
     * Lumpur, Malaysia"); empty while no profile is loaded.
     */
    fun shippingAddress(): String {
        val profile = profileManager.currentProfile() ?: return ""
        val town = listOfNotNull(profile.postcode, profile.city).filter { it.isNotBlank() }.joinToString(" ")
        return listOf(profile.addressLine1, profile.addressLine2, town, profile.state, ValueFormatter.formatCountry(profile.countryCode))
            .filterNot { it.isNullOrBlank() }.joinToString(", ")
    }
}
