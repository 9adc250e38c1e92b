/*
 * Robolectric tests check the phone helpers that format numbers, read their country codes and
 * judge whether they are possible, and check the country list that labels each country with its
 * calling code.
 */
package phone

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment.Country

@RunWith(RobolectricTestRunner::class)
class PhoneNumbersTest {

    @Test
    fun numbersAreFormattedAndCheckedWithTheirCountryCode() {
        // The digits carry no "+", yet they are still formatted internationally with code 60.
        assertEquals("+60 12-345 6789", PhoneNumbers.formatInternational("60123456789"))
        assertEquals(65, PhoneNumbers.getCountryCode("+6591234567"))
        assertEquals(66, PhoneNumbers.getCallingCodeForRegion("TH"))
        assertTrue(PhoneNumbers.isPossibleNumber("6591234567"))
        assertTrue(PhoneNumbers.isPossibleNumberForRegion("MY", "0123456789"))
    }

    @Test
    fun badNumbersAreRejected() {
        // Text that cannot be parsed comes back unchanged, and a number without "+" gives −1,
        // whereas "+65…" gives 65.
        assertEquals("not a number", PhoneNumbers.formatInternational("not a number"))
        assertEquals(-1, PhoneNumbers.getCountryCode("6591234567"))
        assertFalse(PhoneNumbers.isPossibleNumber("65"))
        assertFalse(PhoneNumbers.isPossibleNumberForRegion("SG", ""))
    }

    @Test
    fun countryListIsLabelledWithCallingCodesAndSortedByName() {
        val countries = CountryList.getCountries()
        assertTrue(countries.contains(Country("my", "+60 Malaysia")))
        assertTrue(countries.contains(Country("sg", "+65 Singapore")))
        // Only the word after the code is compared. For "+60 Malaysia" that word is "Malaysia".
        val names = countries.map { it.countryName.split(" ")[1] }
        assertEquals(names.sorted(), names)
        assertEquals("Thailand", CountryList.getCountryName("TH"))
        // A null region gives an empty name.
        assertEquals("", CountryList.getCountryName(null))
    }
}
