/*
 * Holds one open-source license and converts it to and from its positional channel list.
 */
package app.leanplum

data class OSSLicense (
    val id: String,
    val name: String,
    val licenseText: String
) {

    fun toList(): List<Any?> {
        return listOf(
            id,
            name,
            licenseText
        )
    }
    companion object {
        /**
         * Expects at least three String elements, in the order toList writes them; anything else
         * throws.
         */
        fun fromList(pigeonVar_list: List<Any?>): OSSLicense {
            val id = pigeonVar_list[0] as String
            val name = pigeonVar_list[1] as String
            val licenseText = pigeonVar_list[2] as String
            return OSSLicense(id, name, licenseText)
        }
    }
}
