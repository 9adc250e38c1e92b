/*
 * Optional settings values with an initialize hook that does nothing unless overridden.
 */
package app.config

import kotlin.time.Duration

interface SdkSettings {
    val isEnabled: Boolean?

    val timeout: Duration?

    val scale: Double?

    suspend fun initialize() {
    }
}
