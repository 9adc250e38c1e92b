package qt

import android.content.Context
import android.content.SharedPreferences
import com.telsalia.bigpay.ui.rating.RatingAppRouter
import javax.inject.Inject

/**
 * The rate-the-app prompt's answers, kept on the device: rating now or declining ends the
 * prompting for good; "later" (or leaving the prompt without an answer) asks again after
 * [POSTPONE_DAYS] days. [shouldAsk] tells whether the prompt may show now.
 */
class RatingAppPresenter @Inject constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private var router: RatingAppRouter? = null

    /** The screen whose showing is being watched, between its start and its stop. */
    private var observed: Any? = null
    private var answered = false

    fun attachView(router: RatingAppRouter) {
        this.router = router
    }

    fun detachView(router: RatingAppRouter) {
        if (this.router === router) this.router = null
    }

    /**
     * Called when the prompt starts and again when it stops: the first call begins a showing, the
     * second ends it. A showing that ends without an answer counts as "later".
     */
    fun observeLifecycle(owner: Any) {
        if (observed !== owner) {
            observed = owner
            answered = false
        } else {
            observed = null
            if (!answered) postpone()
        }
    }

    fun onRateAppClicked() {
        answer(STATE_DONE)
        router?.openStoreRating()
    }

    fun onRateLaterClicked() {
        postpone()
        answered = true
        router?.closePopup()
    }

    fun onDontRateClicked() {
        answer(STATE_DONE)
        router?.closePopup()
    }

    fun onCloseClicked() = onRateLaterClicked()

    /** Whether the prompt may show at [now] (milliseconds): never after an answer that ends it, not before a postponement runs out. */
    fun shouldAsk(now: Long = System.currentTimeMillis()): Boolean =
        prefs.getString(KEY_STATE, null) != STATE_DONE && now >= prefs.getLong(KEY_ASK_AFTER, 0L)

    private fun answer(state: String) {
        answered = true
        prefs.edit().putString(KEY_STATE, state).apply()
    }

    private fun postpone() {
        prefs.edit().putLong(KEY_ASK_AFTER, System.currentTimeMillis() + POSTPONE_DAYS * DAY_MS).apply()
    }

    companion object {
        const val POSTPONE_DAYS = 7L
        private const val DAY_MS = 24L * 60 * 60 * 1000
        private const val PREFS = "rating_prompt"
        private const val KEY_STATE = "state"
        private const val KEY_ASK_AFTER = "ask_after"
        private const val STATE_DONE = "done"
    }
}
