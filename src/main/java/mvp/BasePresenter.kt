package mvp

/**
 * Holds the view and router a presenter talks to while its screen is alive. A detach only clears
 * what the same screen attached, so a screen being destroyed after its replacement attached does
 * not cut the new one off.
 */
abstract class BasePresenter<V : ViewCallbacks, R : BaseRouter> {

    protected var view: V? = null
        private set

    protected var router: R? = null
        private set

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView(view: V) {
        if (this.view === view) this.view = null
    }

    fun attachRouter(router: R) {
        this.router = router
    }

    fun detachRouter(router: R) {
        if (this.router === router) this.router = null
    }

    /** Attaches a screen that is both the view and the router. */
    @Suppress("UNCHECKED_CAST")
    fun attach(screen: ViewCallbacks) {
        attachView(screen as V)
        if (screen is BaseRouter) attachRouter(screen as R)
    }

    @Suppress("UNCHECKED_CAST")
    fun detach(screen: ViewCallbacks) {
        detachView(screen as V)
        if (screen is BaseRouter) detachRouter(screen as R)
    }

    /** The name some screens use for [attachView]. */
    fun attachViewCallbacks(view: V) = attachView(view)

    /** The name some screens use for [detachView]. */
    fun detachViewCallbacks(view: V) = detachView(view)
}
