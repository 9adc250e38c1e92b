/*
 * Function object returning the SIM operator name, ignoring its argument.
 */
package app.device2

class SimOperatorNameReader(val `$services`: CellInfo) : (Void?) -> String? {
    override operator fun invoke(it: Void?) = `$services`.telephonyManager.simOperatorName
}
