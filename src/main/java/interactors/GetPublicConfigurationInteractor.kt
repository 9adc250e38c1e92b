package interactors

import api.ApiExecutor
import api.BigPayApi
import logging.Logger2
import model.PublicConfiguration
import `in`.FeatureFlags
import javax.inject.Inject

/**
 * Loads the region's public configuration, switches the features it names on, and calls back on
 * the main thread when it is in. A failed request is logged and the callback is not called.
 */
class GetPublicConfigurationInteractor @Inject constructor(
    private val api: BigPayApi,
    private val executor: ApiExecutor,
) {
    fun execute(onLoaded: (PublicConfiguration) -> Unit = {}) {
        executor.enqueue(api.getPublicConfiguration()) { result ->
            result.onSuccess { configuration ->
                FeatureFlags.update(configuration.features)
                onLoaded(configuration)
            }.onFailure { Logger2.logError(it) }
        }
    }
}
