/*
 * Drives abroad detection end to end. Location results, or an intent without one, go into
 * AbroadLocationChangeReceiver, and the geocoder shadow decides which country a fix is in.
 * AbroadTrackingService.landing then holds a landing abroad relative to the home country set
 * before each test. The tests read landing from the service fetched from the app component, which
 * is the instance the receiver's work has to show up in. The last test runs the real home screen
 * to check that it asks for location updates and launches the welcome popup once per landing.
 */
package com.telsalia.bigpay.app.abroad

import android.Manifest
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.LocationResult
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.ui.abroadlanding.WelcomeAbroadPopupActivity
import com.telsalia.bigpay.ui.main.ActiveCardMainActivity
import config.CurrencyConfig
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.AbroadTrackingService
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AbroadDetectionTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: AbroadTrackingService

    @Before
    fun homeInMalaysia() {
        // Home is set before the service is fetched, and a landing counts only in a country other
        // than this one, which is why placing the geocoder in MY clears it.
        CurrencyConfig.instance.setCountry("MY", app)
        service = BigPayApp.component(app).get(AbroadTrackingService::class.java)
    }

    /**
     * Later geocoder lookups answer with one address carrying only this country code, so the
     * coordinates of the fix play no part.
     */
    private fun placeIn(country: String) =
        shadowOf(service.geocoder).setFromLocation(listOf(Address(Locale.ENGLISH).apply { countryCode = country }))

    /**
     * Every fix has the same coordinates and only the timestamp varies, and that timestamp becomes
     * the landing's timestamp.
     */
    private fun fix(time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 13.69; longitude = 100.75; this.time = time
    }

    /**
     * LocationResult.putInto stores the result as an intent extra, which is how a location update
     * reaches the receiver.
     */
    private fun update(location: Location) =
        AbroadLocationChangeReceiver().onReceive(app, LocationResult.create(listOf(location)).putInto(Intent()))

    @Test
    fun aLocationUpdateInAnotherCountryIsALandingAbroadAndHomeClearsIt() {
        placeIn("TH")
        update(fix(1_000L))
        assertEquals(AbroadTrackingService.Landing("TH", 1_000L), service.landing)

        // A second fix in TH at 2000 keeps timestamp 1000, because staying in the same country is
        // not a new landing.
        update(fix(2_000L))
        assertEquals("the same country keeps the first landing", 1_000L, service.landing?.timestamp)

        placeIn("MY")
        update(fix(3_000L))
        assertNull(service.landing)
    }

    @Test
    fun withoutALocationTheLastKnownOneIsUsedOnlyWithPermission() {
        placeIn("SG")
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(5_000L))

        // An intent with no LocationResult makes the receiver fall back to the last known GPS
        // location, here stamped 5000.
        AbroadLocationChangeReceiver().onReceive(app, Intent())
        assertNull("no permission, no location", service.landing)

        // The same empty intent gives Landing(SG, 5000) only once the fine location permission has
        // been granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AbroadLocationChangeReceiver().onReceive(app, Intent())
        assertEquals(AbroadTrackingService.Landing("SG", 5_000L), service.landing)
    }

    @Test
    fun aLocationOutsideAnyCountryChangesNothing() {
        // An empty geocoder answer gives the fix no country, so landing stays null.
        shadowOf(service.geocoder).setFromLocation(emptyList())
        update(fix(1_000L))
        assertNull(service.landing)
    }

    @Test
    fun theHomeAsksForLocationUpdatesAndWelcomesALandingAbroadOnce() = support.SignedIn().use {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ActiveCardMainActivity.start(host)
        val home = Robolectric.buildActivity(ActiveCardMainActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Drains everything the home screen started during setup, so that the later checks see
        // only what starts after the landing.
        while (shadowOf(home.get()).nextStartedActivity != null) Unit

        placeIn("TH")
        // The fix is delivered through the shadow LocationManager to the requests the home screen
        // registered, and idling the main looper runs that delivery before landing is read.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix(7_000L))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(AbroadTrackingService.Landing("TH", 7_000L), service.landing)

        // The home screen checks for a landing on resume and starts the popup for a result, with
        // the country passed in the landingCountry extra.
        home.pause().resume()
        val welcome = shadowOf(home.get()).nextStartedActivityForResult.intent
        assertEquals(WelcomeAbroadPopupActivity::class.java.name, welcome.component!!.className)
        assertEquals("TH", welcome.getStringExtra("landingCountry"))
        while (shadowOf(home.get()).nextStartedActivity != null) Unit
        // A second resume with the same landing starts nothing, so the welcome shows only once per
        // landing.
        home.pause().resume()
        assertNull(shadowOf(home.get()).nextStartedActivity)
    }
}
