package app.device2

import android.os.Build
import app.collection.Collector2
import caldebex.internal.v1.contract.IPermissionHelper

/**
 * Reads the active network's fields: one item, each readable field from its extractor (which reads
 * the network itself).
 */
class NetworkCollector<T>(
    private val permissionHelper: IPermissionHelper,
    private val fields: List<DataPoint<T>>,
) : Collector2 {
    override fun collect(): List<Map<Int, String?>> =
        listOf(
            fields.filter { it.isReadable(Build.VERSION.SDK_INT, permissionHelper::isPermissionGranted) }
                .associate { it.spec.id to it.valueExtractor(null) }
        )
}
