package pv

import android.content.Context
import config.CurrencyConfig

/**
 * Strings looked up by their resource name (names that data carries, such as a brand's label key),
 * and addresses of the server's pictures: a relative one is read under the region's images folder.
 */
object ResourceResolver {

    /** The string resource named [name]; null when the app has none by that name. */
    fun getStringByName(context: Context, name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id != 0) context.getString(id) else null
    }

    @JvmStatic
    fun resolve(context: Context, url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else CurrencyConfig.getImagesBaseUrl(context) + url.removePrefix("/")
}
