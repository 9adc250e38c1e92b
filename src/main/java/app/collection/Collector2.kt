package app.collection

/**
 * A probe's schema made runnable: reading it gives, per item probed (one network, one setting, ...),
 * the value of each field by the field's id. Fields whose permission is missing, or that the
 * device's Android version lacks, are left out.
 */
interface Collector2 {
    fun collect(): List<Map<Int, String?>>
}
