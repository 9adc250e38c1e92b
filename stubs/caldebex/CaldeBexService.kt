// Stands in for the caldebex device-data SDK's service: it holds the SDK's modules, gathers the
// permissions they need and attaches each to one shared context.
package caldebex

import android.content.Context
import caldebex.internal.v1.contract.ILocationTransformer
import caldebex.internal.v1.contract.IModule
import caldebex.internal.v1.contract.IPermissionHelper
import caldebex.internal.v1.model.ModuleInfo
import caldebex.module.media.MediaModule

class CaldeBexService(
    context: Context,
    locationTransformer: ILocationTransformer,
    permissionHelper: IPermissionHelper,
) {
    /** What the host hands the modules ("v1.*" keys) and what the modules add for each other. */
    class CaldeBexContext internal constructor(initial: Map<String, Any>) {
        private val values = LinkedHashMap(initial)

        val extras: Map<String, Any> get() = values

        /** Adds [entries]; a key already there takes the new value. */
        fun add(entries: Map<String, Any>) {
            values.putAll(entries)
        }
    }

    val context = CaldeBexContext(
        mapOf(
            "v1.context" to context.applicationContext,
            "v1.location_transformer" to locationTransformer,
            "v1.permission_helper" to permissionHelper,
        )
    )

    private val modules: List<IModule> = listOf(MediaModule())

    /** Every module's permissions, each once, in the modules' order. */
    fun getRequiredPermissions(): Array<String> =
        modules.flatMap { it.getRequiredPermissions(context).asList() }.distinct().toTypedArray()

    /** Attaches every module to the context and answers what was attached. */
    fun start(): List<ModuleInfo> = modules.map { module ->
        module.attach(context)
        module.getInfo()
    }
}
