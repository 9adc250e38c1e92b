// Stand-in for Leanplum's com.leanplum.Leanplum: the marketing SDK's entry point. It keeps the
// user id, user attributes, locale and current state that the app sets, and the app inbox; no
// Leanplum server is reachable here.
package com.leanplum

import android.content.Context

object Leanplum {
    private var context: Context? = null
    private var userId: String? = null
    private val userAttributes = HashMap<String, Any?>()
    private var locale: String? = null
    private var state: String? = null
    private val inbox = LeanplumInbox()
    private val tracked = ArrayList<Pair<String, Map<String, *>>>()

    @JvmStatic
    fun setApplicationContext(context: Context?) {
        this.context = context?.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    fun getUserId(): String? = userId

    @JvmStatic
    fun setUserAttributes(attributes: Map<String, *>) {
        synchronized(userAttributes) { userAttributes.putAll(attributes) }
    }

    @JvmStatic
    fun setLocale(locale: String?) {
        this.locale = locale
    }

    /** Moves the user to the named state of the app's flow. */
    @JvmStatic
    fun advanceTo(state: String?) {
        this.state = state
    }

    /** Records an event for the user's marketing profile (sent with the next sync). */
    @JvmStatic
    fun track(event: String, params: Map<String, *>) {
        synchronized(tracked) { tracked += event to params }
    }

    @JvmStatic
    fun getInbox(): LeanplumInbox = inbox
}
