package interactors

import com.telsalia.bigpay.model.network.models.AppConfiguration
import core.Preferences
import logging.Logger2
import javax.inject.Inject

/**
 * Hands out the signed-in user's app configuration, as last fetched and stored. Without one stored
 * the failure is logged and the callback is not called.
 */
class AppConfigurationInteractor @Inject constructor(private val preferences: Preferences) {

    fun execute(onLoaded: (AppConfiguration) -> Unit) {
        runCatching { preferences.config }
            .onSuccess(onLoaded)
            .onFailure { Logger2.logError(it) }
    }
}
