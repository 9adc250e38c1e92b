package app.device2

/**
 * One field a probe collects: its spec and how its value is read from the item probed.
 */
class DataPoint<T>(val spec: FieldSpec, val valueExtractor: (T?) -> String?) {

    /**
     * A field's id in the collected data, the permissions it needs, the first Android version that
     * has it, and the sub-fields it carries.
     */
    class FieldSpec(
        val id: Int,
        val fieldsToCollect: List<Any> = emptyList(),
        val permissions: List<String> = emptyList(),
        val minSdk: Int = 0,
    )

    /** Whether the field can be read on this device, with the permissions the helper reports. */
    fun isReadable(sdkInt: Int, isGranted: (String) -> Boolean): Boolean =
        sdkInt >= spec.minSdk && spec.permissions.all(isGranted)
}
