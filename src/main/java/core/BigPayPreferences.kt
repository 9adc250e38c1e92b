package core

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's own stored state that outlives a screen: the top-up callbacks that could not be
 * passed to the back end yet and wait to be sent again (see TopUpCallbackWorker).
 */
@Singleton
class BigPayPreferences @Inject constructor(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()
    private val listType = object : TypeToken<List<TopUpCallback>>() {}.type

    /** The callbacks waiting to be sent again, oldest first. */
    @Synchronized
    fun getTopUpCallbacksToRetry(): List<TopUpCallback> =
        prefs.getString(KEY_TOP_UP_CALLBACKS, null)?.let { gson.fromJson<List<TopUpCallback>>(it, listType) }.orEmpty()

    /** Keeps [callback] to be sent again later; one already kept is not kept twice. */
    @Synchronized
    fun addTopUpCallback(callback: TopUpCallback) {
        val callbacks = getTopUpCallbacksToRetry()
        if (callback !in callbacks) store(callbacks + callback)
    }

    /** Forgets [callback], once the back end has it. */
    @Synchronized
    fun removeTopUpCallback(callback: TopUpCallback) {
        store(getTopUpCallbacksToRetry() - callback)
    }

    private fun store(callbacks: List<TopUpCallback>) {
        prefs.edit().putString(KEY_TOP_UP_CALLBACKS, gson.toJson(callbacks)).commit()
    }

    private companion object {
        const val PREFS = "bigpay_preferences"
        const val KEY_TOP_UP_CALLBACKS = "top_up_callbacks_to_retry"
    }
}
