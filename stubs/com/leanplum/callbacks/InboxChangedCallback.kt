// Stand-in for Leanplum's com.leanplum.callbacks.InboxChangedCallback: told when the inbox's
// messages change.
package com.leanplum.callbacks

abstract class InboxChangedCallback : Runnable {
    abstract fun inboxChanged()

    override fun run() = inboxChanged()
}
