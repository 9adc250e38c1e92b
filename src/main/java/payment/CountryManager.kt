package payment

import android.content.Context

class CountryManager {

    companion object {
        /**
         * An empty string means not loaded yet; loadSelectedCountry reads preferences only in that
         * state.
         */
        var selectedCountry: String = "" // Default value
            private set

        val countryConfigs = hashMapOf(
            "MY" to MalaysiaConfig(),
            "SG" to SingaporeConfig(),
            "TH" to ThailandConfig()
        )

        // Define default limits for each country
        private val defaultLimits: HashMap<String, Int> = hashMapOf(
            "MY" to -1,
            "SG" to -1,
            "TH" to -1
        )

        // Method to load the selected country from SharedPreferences
        fun loadSelectedCountry(context: Context): String {
            // Once set, later calls return the cached value without rereading preferences; an
            // unset preference gives "MY".
            if (selectedCountry.length == 0) {
                val sharedPref = context.getSharedPreferences("CountryPreferences", Context.MODE_PRIVATE)
                val country = sharedPref.getString("country", "MY")
                if (country != null) {
                    selectedCountry = country
                }
            }
            return selectedCountry
        }

        // General method to get the configuration for the currently selected country
        fun getCountryConfig(): CountryConfig {
            // Unknown codes, including "" before loading, get a new MalaysiaConfig on each call.
            return countryConfigs[selectedCountry] ?: MalaysiaConfig() // Default to Malaysia if invalid selection
        }

        // Save the selected country and reset limits
        fun saveSelectedCountry(countryCode: String, context: Context) {
            val sharedPref = context.getSharedPreferences("CountryPreferences", Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString("country", countryCode)
            // apply writes in the background; selectedCountry is updated right after, so reads in
            // this process see the new code at once.
            editor.apply()

            // Set the selected country
            selectedCountry = countryCode

            // Reset limits for the newly selected country to default
            defaultLimits[countryCode] = -1
        }
    }
}
