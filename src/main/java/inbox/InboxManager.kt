package inbox

import com.leanplum.Leanplum
import com.leanplum.callbacks.InboxSyncedCallback
import javax.inject.Inject
import javax.inject.Singleton
import logging.Logger2

/** The app inbox (Leanplum's): [refresh] syncs it with the marketing back end. */
@Singleton
class InboxManager @Inject constructor() {

    /** Whether the last sync succeeded; null before the first one ends. */
    @Volatile
    var lastSyncSucceeded: Boolean? = null
        private set

    fun refresh() {
        Leanplum.getInbox().downloadMessages(object : InboxSyncedCallback() {
            override fun onForceContentUpdate(success: Boolean) {
                lastSyncSucceeded = success
                if (!success) Logger2.warn("Inbox sync failed")
            }
        })
    }
}
