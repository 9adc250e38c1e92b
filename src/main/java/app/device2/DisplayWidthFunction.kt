/*
 * Returns the default display's current mode physical width in pixels as a string, ignoring its
 * argument.
 */
package app.device2

class DisplayWidthFunction(private val host: DeviceInfoProvider): (Void?) -> String {
    override fun invoke(p1: Void?): String {
        val display = host._windowManager.defaultDisplay
        val handler = display.mode
        return handler.physicalWidth.toString()
    }
}
