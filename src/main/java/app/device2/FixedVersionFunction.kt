/*
 * Ignores its argument and returns one fixed integer as a decimal string.
 */
package app.device2

class FixedVersionFunction: (Void?) -> String {
    override fun invoke(p1: Void?): String = 1658499308.toString()
}
