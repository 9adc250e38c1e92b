package licensing

import android.content.Context
import org.json.JSONObject

/**
 * Reads the app's open-source dependency list, the raw resource "aboutlibraries" that the build
 * writes: `libraries` (uniqueId, name, licence ids) and `licenses` (id to name and content).
 * An app without the resource has no dependencies listed.
 */
class LicenseScanner(private val context: Context) {

    val dependencies: List<Library>
        get() {
            val resId = context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
            if (resId == 0) return emptyList()
            val json = context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
            val root = JSONObject(json)
            val licenseTable = root.optJSONObject("licenses") ?: JSONObject()
            val libraries = root.optJSONArray("libraries") ?: return emptyList()
            return (0 until libraries.length()).map { i ->
                val library = libraries.getJSONObject(i)
                val ids = library.optJSONArray("licenses")
                val licenses = ids?.let {
                    (0 until it.length()).mapNotNull { j ->
                        val id = it.getString(j)
                        licenseTable.optJSONObject(id)?.let { license ->
                            License(id, license.optString("name", id), license.optString("content").ifEmpty { null })
                        }
                    }
                }
                Library(library.getString("uniqueId"), library.optString("name", library.getString("uniqueId")), licenses)
            }
        }
}
