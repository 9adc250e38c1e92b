/*
 * Robolectric tests check local settings that need no server: the saved country and the
 * configuration chosen from it, the stored language, the JSON field names of card and device data,
 * and device information built around an installation id.
 */
package payment

import android.content.Context
import android.os.Build
import app.device.ClientInfoFactory
import app.device.InstallationIdProvider
import java.io.File
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountryPaymentSettingsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savedCountryIsStoredAndGivesItsConfiguration() {
        // The choice is written to the "CountryPreferences" store under "country".
        // `getCountryConfig` takes no context, so it follows the last save.
        CountryManager.saveSelectedCountry("SG", context)

        assertEquals("SG", CountryManager.loadSelectedCountry(context))
        assertEquals("SG", context.getSharedPreferences("CountryPreferences", Context.MODE_PRIVATE).getString("country", null))
        assertEquals("65", CountryManager.getCountryConfig().dialingCode)
        assertEquals("10001|PUBLIC_KEY_MODULUS_SG", CountryManager.getCountryConfig().publicKey)

        // Saving again replaces the earlier choice, and the configuration changes with it, as the
        // dialing code 66 shows.
        CountryManager.saveSelectedCountry("TH", context)
        assertEquals("66", CountryManager.getCountryConfig().dialingCode)
        assertEquals("10001|PUBLIC_KEY_MODULUS_MY", CountryManager.getCountryConfig().publicKey)
    }

    @Test
    fun unknownCountryFallsBackToMalaysia() {
        // An unknown code falls back to `MalaysiaConfig` with dialing code 60.
        CountryManager.saveSelectedCountry("XX", context)
        assertTrue(CountryManager.getCountryConfig() is MalaysiaConfig)
        assertEquals("60", CountryManager.getCountryConfig().dialingCode)
    }

    @Test
    fun languageDefaultsToEnglishAndClearForgetsIt() {
        val prefs = LanguagePrefs(context)
        // With nothing stored, the language is "en". A second instance reads "ms", so the value is
        // persisted rather than held in the object, and `clear2` brings the default back.
        assertEquals("en", prefs.getLanguage())
        prefs.setLanguage("ms")
        assertEquals("ms", LanguagePrefs(context).getLanguage())
        prefs.clear2()
        assertEquals("en", prefs.getLanguage())
    }

    @Test
    fun cardAndDeviceDetailsTravelUnderTheServerFieldNames() {
        // Gson writes the fields under these names in their declared order. Reading the device
        // JSON back must equal the data-class value field for field.
        val json = Gson().toJson(EncryptedCardDetails("enc-number", "enc-year", "enc-month", "enc-cvc"))
        assertEquals("""{"cardNumber":"enc-number","expiryYear":"enc-year","expiryMonth":"enc-month","securityCode":"enc-cvc"}""", json)
        val device = Gson().fromJson(
            """{"osType":"android","osVersion":"15","osAPILevel":35,"applicationVersion":"5.1","applicationBuildNumber":51,"deviceID":"d-1"}""",
            UserDeviceData::class.java
        )
        assertEquals(UserDeviceData("android", "15", 35, "5.1", 51, "d-1"), device)
    }

    @Test
    fun deviceDataCarriesTheInstallationsLastingId() {
        // Two separate providers give equal data because the id is read from the "INSTALLATION"
        // file in `filesDir`. The id is never empty, and the API level comes from
        // `Build.VERSION.SDK_INT`.
        val first = ClientInfoFactory.create(InstallationIdProvider(context))
        val again = ClientInfoFactory.create(InstallationIdProvider(context))

        assertEquals(File(context.filesDir, "INSTALLATION").readText(), first.deviceID)
        assertTrue(first.deviceID.isNotEmpty())
        assertEquals(first, again)
        assertEquals(Build.VERSION.SDK_INT, first.osAPILevel)
        assertEquals("3.19.0", first.applicationVersion)
    }
}
