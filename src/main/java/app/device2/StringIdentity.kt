/*
 * Casts its argument to String?, so non-String values throw ClassCastException.
 */
package app.device2

object StringIdentity : (Any?) -> String? {
    override operator fun invoke(it: Any?) = it as String?
}
