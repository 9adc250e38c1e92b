// Stand-in for the Leanplum SDK's com.leanplum.Leanplum: the user's attributes, locale and state,
// and the tracked events, kept in memory as the SDK queues them for its server (which cannot be
// had here).
package com.leanplum;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leanplum {
    /** One tracked event with its parameters. */
    public static final class TrackedEvent {
        public final String event;
        public final Map<String, Object> params;

        TrackedEvent(String event, Map<String, ?> params) {
            this.event = event;
            this.params = params == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(params));
        }
    }

    private static final Map<String, Object> userAttributes = new HashMap<>();
    private static final List<TrackedEvent> events = new ArrayList<>();
    private static String locale;
    private static String state;
    private static String userId;
    private static Context context;
    private static final LeanplumInbox inbox = new LeanplumInbox();

    private Leanplum() {
    }

    private static final Map<String, Object> variables = new HashMap<>();
    private static final List<com.leanplum.callbacks.VariablesChangedCallback> variablesChangedHandlers = new ArrayList<>();
    private static boolean variablesSynced;

    /** Runs the handler after every variables sync, and at once when one has happened. */
    public static void addVariablesChangedHandler(com.leanplum.callbacks.VariablesChangedCallback handler) {
        boolean synced;
        synchronized (Leanplum.class) {
            variablesChangedHandlers.add(handler);
            synced = variablesSynced;
        }
        if (synced) {
            handler.variablesChanged();
        }
    }

    /** Takes the variables' values as a sync from Leanplum's back end would deliver them, then tells the handlers. */
    public static void syncVariables(Map<String, ?> values) {
        List<com.leanplum.callbacks.VariablesChangedCallback> handlers;
        synchronized (Leanplum.class) {
            variables.clear();
            variables.putAll(values);
            variablesSynced = true;
            handlers = new ArrayList<>(variablesChangedHandlers);
        }
        for (com.leanplum.callbacks.VariablesChangedCallback handler : handlers) {
            handler.variablesChanged();
        }
    }

    static synchronized Object variableValue(String name) {
        return variables.get(name);
    }

    /** Adds the attributes to the user's; a null value removes that attribute. */
    public static synchronized void setUserAttributes(Map<String, ?> attributes) {
        if (attributes == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : attributes.entrySet()) {
            if (entry.getValue() == null) {
                userAttributes.remove(entry.getKey());
            } else {
                userAttributes.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static synchronized void setLocale(String localeCode) {
        locale = localeCode;
    }

    /** Moves the user to a named state; a null state is ignored, as the SDK does. */
    public static synchronized void advanceTo(String newState) {
        if (newState != null) {
            state = newState;
        }
    }

    public static synchronized void track(String event, Map<String, ?> params) {
        if (event == null || event.isEmpty()) {
            return;
        }
        events.add(new TrackedEvent(event, params));
    }

    /** Stand-in only: what the SDK would have sent. */
    public static synchronized Map<String, Object> getUserAttributes() {
        return new HashMap<>(userAttributes);
    }

    /** Stand-in only. */
    public static synchronized String getLocale() {
        return locale;
    }

    /** Stand-in only. */
    public static synchronized String getState() {
        return state;
    }

    /** Stand-in only. */
    public static synchronized List<TrackedEvent> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized void setApplicationContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized String getUserId() {
        return userId;
    }

    /** The app inbox. */
    public static LeanplumInbox getInbox() {
        return inbox;
    }

    private static String pushToken;

    /** The push token the app registered for Leanplum's messages. */
    public static synchronized void setPushToken(String token) {
        pushToken = token;
    }

    public static synchronized String getPushToken() {
        return pushToken;
    }
}
