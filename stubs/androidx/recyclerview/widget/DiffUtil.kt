// Stands in for androidx.recyclerview.widget.DiffUtil (androidx.recyclerview): the item comparison callbacks.
package androidx.recyclerview.widget

object DiffUtil {
    abstract class ItemCallback<T : Any> {
        abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean
        abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean
        open fun getChangePayload(oldItem: T, newItem: T): Any? = null
    }
}
