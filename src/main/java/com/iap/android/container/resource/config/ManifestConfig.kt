package com.iap.android.container.resource.config

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * An h5 page's manifest.json: the resources to fetch before the page loads (syncUrls), those
 * fetched in the background (asyncUrls), and the Cache-Control that their cached copies get.
 */
class ManifestConfig {
    var resourceGroup: ResourceGroup? = null

    class ResourceGroup {
        var syncUrls: List<String>? = null
        var asyncUrls: List<String>? = null
        var cacheControl: String? = null
    }

    companion object {
        /**
         * Null for blank text, text that is no JSON object, or a manifest without a resourceGroup.
         */
        @JvmStatic
        fun parse(content: String?): ManifestConfig? {
            if (content.isNullOrBlank()) {
                return null
            }
            val config = try {
                Gson().fromJson(content, ManifestConfig::class.java)
            } catch (e: JsonParseException) {
                null
            } catch (e: IllegalStateException) {
                null
            }
            return config?.takeIf { it.resourceGroup != null }
        }
    }
}
