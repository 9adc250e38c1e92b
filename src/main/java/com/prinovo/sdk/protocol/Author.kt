package com.prinovo.sdk.protocol

import androidx.lifecycle.LifecycleOwner

/**
 * Who a capture session works for: the screen (lifecycle owner) whose camera feeds it.
 */
class Author(val lifecycleOwner: LifecycleOwner?)
