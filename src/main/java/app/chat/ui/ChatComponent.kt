/*
 * Defines a factory that turns a bundle of dependencies into an ActivityLauncher, and exposes
 * nullable dark and light values of AuthenticationType. Params only collects what createLauncher
 * receives: the context, credentials, base URL, settings, coroutine scope, event callback, feature
 * flags, lifecycle observer and user color choices.
 */
package app.chat.ui

import android.content.Context
import auth.Author
import lorlavex.AuthenticationDelegateProvider
import events.MessagingEvent
import featureflag.FeatureFlagManager
import kotlinx.coroutines.CoroutineScope
import lifecycle.ProcessLifecycleEventObserver
import messaging.AuthenticationType
import messaging.MessagingSettings

public interface ChatComponent {

    public val darkColors: AuthenticationType?

    public val lightColors: AuthenticationType?

    public fun createLauncher(params: Params): ActivityLauncher

    /**
     * A plain holder with no defaults or validation, so every value must be supplied at
     * construction.
     */
    @Suppress("LongParameterList")
    public class Params(
        public val context: Context,
        public val credentials: Author,
        public val baseUrl: String,
        public val lorlaVex: AuthenticationDelegateProvider,
        public val messagingSettings: MessagingSettings,
        public val coroutineScope: CoroutineScope,
        public val dispatchEvent: (event: MessagingEvent) -> Unit,
        public val featureFlagManager: FeatureFlagManager,
        public val userLightColors: AuthenticationType?,
        public val userDarkColors: AuthenticationType?,
        public val processLifecycleEventObserver: ProcessLifecycleEventObserver
    )
}
