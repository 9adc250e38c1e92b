// Stands in for ML Kit's Barcode (obfuscated as `gu`): one barcode found in an image.
package caldebex.module.contact.private_

class gu(private val format: Format?, private val rawValue: String?) {
    fun a(): Format? = format

    fun c(): String? = rawValue

    class Format(private val name: String) {
        fun a(): String = name
    }
}
