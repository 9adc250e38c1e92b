// Stand-in for Leanplum's com.leanplum.callbacks.InboxSyncedCallback: told whether a forced inbox
// download succeeded.
package com.leanplum.callbacks

abstract class InboxSyncedCallback {
    abstract fun onForceContentUpdate(success: Boolean)
}
