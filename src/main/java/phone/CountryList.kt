/*
 * Builds a country list for every ISO region the JVM locale data knows, labelling each as
 * "+<calling code> <English country name>" with the calling code looked up through PhoneNumbers,
 * then sorts the list by name.
 */
package phone

import payment.Country

import java.util.Locale

object CountryList {
    fun getCountries(): List<Country> {
        val iSOCountries = getIsoCountries()
        val arrayList = ArrayList<Country>()
        for (iSOCountry in iSOCountries) {
            val ccode = iSOCountry.lowercase(Locale.ROOT)
            // For "US" this yields "+1 United States"; a region libphonenumber doesn't know gets
            // calling code 0.
            val name = "+" + PhoneNumbers.getCallingCodeForRegion(iSOCountry) + " " + getCountryName(iSOCountry)
            arrayList.add(Country(ccode, name))
        }
        if (arrayList.size > 1) arrayList.sortWith(CountryNameComparator())
        return arrayList
    }

    fun getCountryName(isoCountryCode: String?, locale: Locale = Locale.US): String {
        // A null code gives an empty name instead of throwing.
        return if (isoCountryCode == null) "" else Locale("", isoCountryCode).getDisplayCountry(locale)
    }

    fun getIsoCountries(): Array<String> {
        return Locale.getISOCountries()
    }

    // Orders by the first word after the "+<calling code>" prefix.
    private class CountryNameComparator : Comparator<Country> {
        override fun compare(country1: Country, country2: Country): Int {
            // Ties such as "+1 United States" and "+44 United Kingdom" both compare "United", and
            // because sortWith is stable they keep their getIsoCountries order.
            return compareValues(country1.countryName.split(" ").get(1), country2.countryName.split(" ").get(1))
        }
    }
}
