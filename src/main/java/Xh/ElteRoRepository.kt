package Xh

import di.GuideArticle
import di.GuideLocale
import di.GuideMeta

/**
 * The help centre's data: articles, the help centre's own identity, and article view counts.
 */
interface ElteRoRepository {
    suspend fun getArticle(id: Long, guideLocale: GuideLocale, normalizedUrl: String): Result<GuideArticle>

    suspend fun checkArticle(): Result<GuideMeta>

    suspend fun sendArticleStatsView(id: Long, guideLocale: GuideLocale, normalizedUrl: String): Result<Unit>
}
