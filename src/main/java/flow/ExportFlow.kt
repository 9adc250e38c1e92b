package flow

/** A page that can be in the middle of the export flow; [reset] brings it back to its start. */
interface ExportFlow {
    fun reset()
}
