// Stands in for the Ixsafen capture SDK's SdkModule (the @Provides methods of its object graph), for
// the parts of the graph whose generated factories are in the build.
package com.ixsafen.android.sdk.capture.common.di

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface
import com.ixsafen.android.sdk.capture.network.SardineNoOpExecutor
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.android.sdk.capture.validation.RealTimeBackgroundDocumentValidationsManager
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.token.Token

class SdkModule(private val config: IxsafenConfig) {

    fun provideIxsafenTokenProvider(): IxsafenTokenProvider = IxsafenTokenProvider(Token(config.token))

    fun provideIxsafenAPI(tokenProvider: IxsafenTokenProvider): IxsafenAPI =
        IxsafenApiUtil.createIxsafenApiClient(tokenProvider, config)

    fun provideRealTimeBackgroundDocumentValidationsManager() = RealTimeBackgroundDocumentValidationsManager()

    /**
     * The device-intelligence vendor's executor is not available here, so the no-op one is used
     * whether or not the remote config switches collection on.
     */
    @JvmName("provideSardineExecutor\$ixsafen_capture_sdk_core_release")
    fun provideSardineExecutor(
        context: Context,
        token: Token,
        remoteConfig: IxsafenRemoteConfig,
    ): SardineExecutorInterface = SardineNoOpExecutor.also {
        it.initializeSardine(token, context.applicationContext ?: context, remoteConfig.isSardineEnabled)
    }
}
