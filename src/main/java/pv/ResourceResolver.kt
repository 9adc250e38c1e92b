package pv

import android.content.Context
import config.CurrencyConfig

/** Addresses of the server's pictures: a relative one is read under the region's images folder. */
object ResourceResolver {

    @JvmStatic
    fun resolve(context: Context, url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else CurrencyConfig.getImagesBaseUrl(context) + url.removePrefix("/")
}
