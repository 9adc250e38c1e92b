/*
 * Implements ElteRo by passing article lookups and view statistics to ElteRoRepository,
 * normalizing the url through UrlNormalizer before each of those calls, and by validating or
 * parsing urls through GuideUrl.
 */
package eltero.internal

import Ih.UrlNormalizer
import Vh.ElteRo
import Xh.ElteRoRepository
import di.GuideArticle
import di.GuideLocale
import di.GuideMeta
import di.GuideUrl

internal class DefaultElteRo(
    private val elteRoRepository: ElteRoRepository,
) : ElteRo {

    override suspend fun getArticle(
        url: String,
        articleId: Long,
        guideLocale: GuideLocale,
    ): Result<GuideArticle> =
        elteRoRepository.getArticle(
            id = articleId,
            guideLocale = guideLocale,
            normalizedUrl = UrlNormalizer.normalize(url),
        )

    override suspend fun isValidGuideUrl(url: String): Boolean {
        // The metadata is fetched first because GuideUrl.isValid needs its id; any repository
        // failure makes the url count as invalid instead of throwing.
        val meta: Result<GuideMeta> = elteRoRepository.checkArticle()

        if (meta.isFailure) {
            return false
        } else {
            return GuideUrl.isValid(url, meta.getOrThrow().id)
        }
    }

    override suspend fun sendArticleStatsView(url: String, articleId: Long, guideLocale: GuideLocale): Result<Unit> {
        return elteRoRepository.sendArticleStatsView(
            id = articleId,
            guideLocale = guideLocale,
            normalizedUrl = UrlNormalizer.normalize(url),
        )
    }

    /**
     * Any exception from GuideUrl.parse is caught and returned as a failed Result, so callers
     * never see it thrown.
     */
    override fun parseGuideUrl(url: String): Result<di.GuideUrl> =
        try {
          Result.success(GuideUrl.parse(url))
        } catch (ex: Exception) {
          Result.failure(ex)
        }
}
