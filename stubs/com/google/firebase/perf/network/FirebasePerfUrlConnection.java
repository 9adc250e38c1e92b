// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection: the real one wraps a
// URLConnection to time its requests for the Firebase console; with no console here the
// connection is returned as it is.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object wrapped) throws IOException {
        return wrapped;
// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance):
// instrument() would wrap a connection to time it; here the connection is returned as it is.
public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
