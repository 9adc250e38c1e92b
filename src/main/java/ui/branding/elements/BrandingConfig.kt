/*
 * Holds the checkmark texts for four languages and picks one set by a language code, falling back
 * to English.
 */
package ui.branding.elements

import android.content.Context

/**
 * The branding's texts per language; a language without its own texts gets the English ones.
 */
class BrandingConfig(context: Context) {
    private val appContext = context.applicationContext

    private val strings = mapOf(
        "en" to CheckmarkStrings("Approved", "Success", "Complete"),
        "es" to CheckmarkStrings("Aprobado", "Éxito", "Completado"),
        "fr" to CheckmarkStrings("Approuvé", "Succès", "Terminé"),
        "ms" to CheckmarkStrings("Diluluskan", "Berjaya", "Selesai"),
    )

    /**
     * Only the part before the first hyphen counts, lowercased: "FR-ca" gives "fr", and "de" falls
     * back to "en".
     */
    fun checkmarkStrings(languageCode: String): CheckmarkStrings =
        strings[languageCode.substringBefore('-').lowercase()] ?: strings.getValue("en")

    override fun toString(): String = "BrandingConfig(languages=${strings.keys}, package=${appContext.packageName})"
}
