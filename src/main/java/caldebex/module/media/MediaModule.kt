/*
 * Builds a provider object from three values in the context's extras and uses it both to report
 * required permissions and to publish configurations back into the context. Each call to
 * getRequiredPermissions or attach builds a new provider, so the three extras must already hold
 * the right types before either runs.
 */
package caldebex.module.media

import android.content.Context
import caldebex.CaldeBexService.CaldeBexContext
import caldebex.internal.v1.contract.ILocationTransformer
import caldebex.internal.v1.contract.IModule
import caldebex.internal.v1.contract.IPermissionHelper
import caldebex.internal.v1.model.ModuleInfo
import caldebex.module.contact.private_.sl7
import caldebex.module.contact.private_.yl3

internal class MediaModule : IModule {

    private val info = ModuleInfo("1.0.0", 1620198397.toString())

    override fun getRequiredPermissions(context: CaldeBexContext): Array<String> {
        // Flattens the nested a lists and then each c list, and drops duplicates so each string
        // appears once.
        return createSourceConfigurationProvider(context)
            .a()
            .map { it.a }
            .flatten()
            .flatMap { it.c }
            .distinct()
            .toTypedArray()
    }

    private fun createSourceConfigurationProvider(context: CaldeBexContext): sl7 {
        // These are unchecked casts, so a missing key or a value of the wrong type throws here.
        val appCtx = (context.extras["v1.context"] as Context)
        val loc = (context.extras["v1.location_transformer"] as ILocationTransformer)
        val per = (context.extras["v1.permission_helper"] as IPermissionHelper)
        return sl7(appCtx, loc, per)
    }

    override fun attach(context: CaldeBexContext) {
        // Adds the provider's a() result to the context under the key v1.configurations.
        context.add(
            yl3.e(
                Pair(
                    "v1.configurations",
                    createSourceConfigurationProvider(context).a()
                ),
            )
        )
    }

    override fun getInfo(): ModuleInfo = info

}
