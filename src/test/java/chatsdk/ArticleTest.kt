/*
 * Runs the help-center client against a local fake server seeded with one article. DefaultElteRo,
 * backed by a REST repository at the server's address, checks links, parses them, fetches the
 * article and reports views. A link with mixed-case scheme and host plus a query and a fragment is
 * accepted, and its id and locale are read. The fetched article's url is the canonical https form,
 * with no query or fragment. Reporting a view stores that url under the article id. Foreign hosts,
 * non-article paths, non-links and unknown articles all fail.
 */
package chatsdk

import Xh.RestElteRoRepository
import di.GuideLocale
import eltero.internal.DefaultElteRo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.chat.HelpCenterServer

@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    private val server = HelpCenterServer("help.bigpay.co").apply {
        articles += HelpCenterServer.Article(360001, "en-us", "Lost card", "<p>Freeze it in the app.</p>")
    }
    private val elteRo = DefaultElteRo(RestElteRoRepository(server.url))

    @After
    fun stop() = server.close()

    @Test
    fun articleLinksAreReadAndTheirViewsCounted() = runBlocking {
        // The upper-case scheme, mixed-case host, query and fragment test that matching ignores
        // case and trailing parts.
        val link = "HTTP://Help.BigPay.co/hc/en-us/articles/360001-Lost-card?utm=chat#top"
        assertTrue(elteRo.isValidGuideUrl(link))
        val parsed = elteRo.parseGuideUrl(link).getOrThrow()
        assertEquals(360001L, parsed.articleId)
        assertEquals(GuideLocale("en-us"), parsed.locale)

        val article = elteRo.getArticle(link, parsed.articleId, parsed.locale).getOrThrow()
        assertEquals("Lost card", article.title)
        // The stored url drops the query and fragment, and its scheme and host are lower case.
        assertEquals("https://help.bigpay.co/hc/en-us/articles/360001-Lost-card", article.url)

        assertTrue(elteRo.sendArticleStatsView(link, parsed.articleId, parsed.locale).isSuccess)
        // The server keeps a list of viewed urls per article id, and exactly one view is recorded.
        assertEquals(listOf(article.url), server.views.getValue(360001L))
    }

    @Test
    fun otherLinksAndMissingArticlesFail() = runBlocking {
        assertFalse(elteRo.isValidGuideUrl("https://other.example.com/hc/en-us/articles/360001"))
        assertFalse(elteRo.isValidGuideUrl("https://help.bigpay.co/about"))
        assertTrue(elteRo.parseGuideUrl("not a link").isFailure)
        // Only article 360001 in en-us is seeded, so article 9 in fr is unknown to the server.
        assertTrue(elteRo.getArticle("https://help.bigpay.co/hc/fr/articles/9", 9, GuideLocale("fr")).isFailure)
        assertTrue(elteRo.sendArticleStatsView("https://help.bigpay.co/hc/fr/articles/9", 9, GuideLocale("fr")).isFailure)
        // With the repository pointed at another address, a link on the help host is not valid, so
        // validity depends on the configured repository.
        assertFalse(DefaultElteRo(RestElteRoRepository("http://127.0.0.1:9")).isValidGuideUrl("https://help.bigpay.co/hc/en-us/articles/1"))
    }
}
