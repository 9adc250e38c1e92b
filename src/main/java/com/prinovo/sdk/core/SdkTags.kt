package com.prinovo.sdk.core

/**
 * The tag that the host's token gives this integration; every back-end payload carries it so the
 * server can tell integrations apart. Empty until a session is prepared.
 */
object SdkTags {
    @Volatile
    private var tag: String = ""

    @JvmStatic
    fun getTag(): String = tag

    @JvmStatic
    fun tag(): String = tag

    @JvmStatic
    fun setTag(value: String?) {
        tag = value ?: ""
    }
}
