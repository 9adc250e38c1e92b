// Stand-in for Leanplum's com.leanplum.LeanplumInbox: the app inbox. No Leanplum server is
// reachable here, so the inbox holds the messages delivered to it (deliver(), stand-in only, as a
// sync from the server would); every change is told to the changed handlers.
package com.leanplum;

import com.leanplum.callbacks.InboxChangedCallback;
import com.leanplum.callbacks.InboxSyncedCallback;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeanplumInbox {
    private final Map<String, LeanplumInboxMessage> messages = new LinkedHashMap<>();
    private final List<InboxChangedCallback> changedHandlers = new ArrayList<>();

    LeanplumInbox() {
    }

    public synchronized void addChangedHandler(InboxChangedCallback handler) {
        changedHandlers.add(handler);
    }

    public synchronized void removeChangedHandler(InboxChangedCallback handler) {
        changedHandlers.remove(handler);
    }

    /** The messages not yet expired, in the order they arrived. */
    public synchronized List<LeanplumInboxMessage> allMessages() {
        long now = System.currentTimeMillis();
        List<LeanplumInboxMessage> out = new ArrayList<>();
        for (LeanplumInboxMessage m : messages.values()) {
            if (m.getExpirationTimestamp() == null || m.getExpirationTimestamp().getTime() > now) out.add(m);
        }
        return out;
    }

    /** The message with this id, or null. */
    public synchronized LeanplumInboxMessage messageForId(String messageId) {
        return messages.get(messageId);
    }

    /** Syncs with the server: the inbox already holds all it was given, so the sync succeeds. */
    public void downloadMessages(InboxSyncedCallback callback) {
        callback.onForceContentUpdate(true);
        notifyChanged();
    }

    /** Stand-in only: a message arriving from the Leanplum back end. */
    public void deliver(LeanplumInboxMessage message) {
        synchronized (this) {
            message.inbox = this;
            messages.put(message.getMessageId(), message);
        }
        notifyChanged();
    }

    void markRead(LeanplumInboxMessage message) {
        synchronized (this) {
            if (message.read) return;
            message.read = true;
        }
        notifyChanged();
    }

    void remove(LeanplumInboxMessage message) {
        synchronized (this) {
            if (messages.remove(message.getMessageId()) == null) return;
            message.inbox = null;
        }
        notifyChanged();
    }

    private void notifyChanged() {
        List<InboxChangedCallback> handlers;
        synchronized (this) {
            handlers = new ArrayList<>(changedHandlers);
        }
        for (InboxChangedCallback h : handlers) h.inboxChanged();
    }
}
