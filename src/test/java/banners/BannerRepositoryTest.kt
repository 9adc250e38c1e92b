/*
 * Feeds banner variables into Leanplum and reads the repository's per-type lists. Only shown
 * banners whose image file exists are kept, sorted by ascending priority. Image files are written
 * under filesDir/leanplum before syncing. latest polls subscribe because a background refresh
 * fills the list.
 */
package banners

import android.content.Context
import com.leanplum.Leanplum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BannerRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Writes placeholder content, since only whether the file exists affects the result.
     */
    private fun imageFile(name: String) =
        File(File(context.filesDir, "leanplum").apply { mkdirs() }, name).apply { writeText("png") }

    private fun banner(image: String?, show: Boolean, priority: Int) =
        buildMap<String, Any> {
            put("link", "bigpay://promo")
            // A null image leaves the key out entirely rather than storing null.
            image?.let { put("image", it) }
            put("show", show)
            put("priority", priority)
        }

    /** The latest list of the type, once the background refresh has put one there. */
    private fun latest(repository: BannerRepository, type: BannerType, expected: Int): List<Banner> {
        val deadline = System.currentTimeMillis() + 10_000
        var banners: List<Banner> = emptyList()
        // Subscribes again on each 50 ms pass until the list is long enough or ten seconds have
        // passed. With expected 0 it stops after the first subscribe, whatever that delivered.
        while (System.currentTimeMillis() < deadline) {
            repository.subscribe(type) { banners = it }
            if (banners.size >= expected) break
            Thread.sleep(50)
        }
        return banners
    }

    @Test
    fun homeBannersAreTheShownOnesWithTheirImageInPriorityOrder() {
        Leanplum.setApplicationContext(context)
        imageFile("late.png")
        imageFile("early.png")
        imageFile("hidden.png")
        imageFile("pay.png")
        val repository = BannerRepository()

        Leanplum.syncVariables(
            mapOf(
                "banners" to mapOf(
                    "late" to banner("late.png", show = true, priority = 20),
                    "early" to banner("early.png", show = true, priority = 5),
                    "hidden" to banner("hidden.png", show = false, priority = 1),
                    // Its image never arrived: dropped after the failed download.
                    "noFile" to banner("missing.png", show = true, priority = 2),
                    // No image named: skipped when parsed, the others still parse.
                    "broken" to banner(null, show = true, priority = 3),
                ),
                "paymentsBanners" to mapOf("pay" to banner("pay.png", show = true, priority = 1)),
            )
        )

        val home = latest(repository, BannerType.DASHBOARD, expected = 2)
        // Of the five dashboard entries, only early (5) and late (20) survive. hidden has show
        // false, noFile has no file on disk, and broken names no image.
        assertEquals(listOf(5, 20), home.map { it.priority })
        assertEquals(listOf("early.png", "late.png"), home.map { File(it.imageUri.path!!).name })
        assertEquals(listOf(1), latest(repository, BannerType.PAYMENTS, expected = 1).map { it.priority })
        // No variable was synced for this type, so its list is empty.
        assertEquals(emptyList<Banner>(), latest(repository, BannerType.LANDING_REWARDS, expected = 0))
    }
}
