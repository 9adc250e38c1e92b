// Stands in for androidx.lifecycle.ViewModelProvider (androidx.lifecycle): hands out the owner's ViewModel of a
// class, creating it with the factory the first time.
package androidx.lifecycle

class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory) {

    constructor(owner: ViewModelStoreOwner, factory: Factory) : this(owner.viewModelStore, factory)

    /** The owner's ViewModels, made with their no-argument constructors. */
    constructor(owner: ViewModelStoreOwner) : this(owner.viewModelStore, object : Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
    })

    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T
    }

    operator fun <T : ViewModel> get(modelClass: Class<T>): T =
        get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.canonicalName, modelClass)

    operator fun <T : ViewModel> get(key: String, modelClass: Class<T>): T {
        store[key]?.let { existing -> if (modelClass.isInstance(existing)) return modelClass.cast(existing)!! }
        return factory.create(modelClass).also { store.put(key, it) }
    }
}
