package app.device2

import android.content.Context
import app.collection.Collector2
import app.device2.DataPoint.FieldSpec

/**
 * Builds a probe of items of type T field by field; its schema collects the fields added so far.
 */
abstract class ProbeBuilder<T>(protected val context: Context) {

    protected val fields: MutableList<DataPoint<T>> = mutableListOf()

    /** Adds a field (a field added twice is read twice). */
    fun addField(spec: FieldSpec, valueExtractor: (T?) -> String?) {
        fields.add(DataPoint(spec, valueExtractor))
    }

    abstract val schema: Collector2
}
