// Stands in for the Ixsafen capture SDK's Rx helpers.
package com.ixsafen.android.sdk.capture.utils

import io.reactivex.Single

internal fun <T : Any> T.asSingle(): Single<T> = Single.just(this)
