/*
 * Checks that the country set in the currency config decides which base URL the next version
 * request goes to. loadVersion takes the repository from the app's component, registers a success
 * listener and a failure callback, and waits on the main thread until either one fires. It then
 * removes the listener, so a later load in the same test does not write into an old outcome. The
 * local fake server records the region and path of each request.
 */
package api

import com.telsalia.bigpay.app.BigPayApp
import config.CurrencyConfig
import model.VersionInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BigPayServer
import support.awaitMain

@RunWith(RobolectricTestRunner::class)
class EndpointSelectionTest {

    private val app = RuntimeEnvironment.getApplication() as BigPayApp
    private val server = BigPayServer.start()

    /**
     * The server is closed after each test.
     */
    @After
    fun stop() = server.close()

    private fun loadVersion(): Result<VersionInfo> {
        var outcome: Result<VersionInfo>? = null
        val repository = app.component.get(VersionInfoRepository::class.java)
        val listener = VersionInfoRepository.Listener { outcome = Result.success(it) }
        repository.addListener(listener)
        repository.load { outcome = Result.failure(it) }
        awaitMain { outcome != null }
        repository.removeListener(listener)
        return outcome!!
    }

    @Test
    fun theChosenRegionDecidesTheServerOfTheNextCall() {
        EndpointSettings(app).setBaseUrl("MY", server.baseUrl("MY"))
        EndpointSettings(app).setBaseUrl("SG", server.baseUrl("SG"))
        // Only SG demands version 500, so app version 100 is outdated there but not in MY.
        server.state.region("SG").minimumVersion = 500

        CurrencyConfig.instance.setCountry("MY", app)
        assertTrue(!loadVersion().getOrThrow().isOutdated(100))
        assertEquals("my", server.requests.last().region)

        CurrencyConfig.instance.setCountry("SG", app)
        assertTrue(loadVersion().getOrThrow().isOutdated(100))
        assertEquals("sg", server.requests.last().region)
        assertEquals("/app/version", server.requests.last().path)
    }

    @Test
    fun withNoEndpointForTheRegionTheCallFailsWithoutReachingAServer() {
        // No base URL was set for ID, so the load fails with IllegalStateException before any
        // request is sent.
        CurrencyConfig.instance.setCountry("ID", app)
        val error = loadVersion().exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertTrue(server.requests.isEmpty())
    }
}
