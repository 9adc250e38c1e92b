/*
 * Gives the adapter's scan mode as a decimal string, or null when host has no adapter or it is
 * disabled.
 */
package app.device2

class BluetoothScanModeFunction(
    private val host: DeviceInfoProvider
): (Void?) -> String? {
    override fun invoke(p1: Void?): String? {
        val adapter = host.bluetoothAdapter ?: return null
        return if (adapter.isEnabled) { adapter.scanMode.toString() } else { null }
    }
}
