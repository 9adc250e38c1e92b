/*
 * Holds a module's version, version code and optional name as one value.
 */
package caldebex.internal.v1.model

data class ModuleInfo @JvmOverloads constructor(
    val version: String,
    val versionCode: String,
    val moduleName: String? = null
)
