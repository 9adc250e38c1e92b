package Vh

import di.GuideArticle
import di.GuideLocale
import di.GuideUrl

/**
 * Help-centre articles the chat links to: reading them, counting views and telling article links
 * apart from other links.
 */
interface ElteRo {
    suspend fun getArticle(url: String, articleId: Long, guideLocale: GuideLocale): Result<GuideArticle>

    suspend fun isValidGuideUrl(url: String): Boolean

    suspend fun sendArticleStatsView(url: String, articleId: Long, guideLocale: GuideLocale): Result<Unit>

    fun parseGuideUrl(url: String): Result<GuideUrl>
}
