// Stands in for the caldebex SDK's module contract (what each data module offers the service).
package caldebex.internal.v1.contract

import caldebex.CaldeBexService.CaldeBexContext
import caldebex.internal.v1.model.ModuleInfo

interface IModule {
    fun getRequiredPermissions(context: CaldeBexContext): Array<String>

    fun attach(context: CaldeBexContext)

    fun getInfo(): ModuleInfo
}
