/*
 * Returns "1" when the package manager reports safe mode, else "0".
 */
package app.device2

class SafeModeFunction constructor(
    private val host: ContextHolder
): (Void?) -> String {
    override fun invoke(p1: Void?): String = if (host.packageManager.isSafeMode()) "1" else "0"
}
