// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: runs the Dart entrypoint
// and is the platform side's BinaryMessenger. No Dart VM exists here: executing an entrypoint
// records it, and getDartSide() (stand-in only) is the end where the Dart program would sit.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final DartMessenger dartMessenger = new DartMessenger();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return dartMessenger.platformEnd;
    }

    /** Stand-in only: the Dart program's end of the messenger, for whoever plays the Dart side. */
    public BinaryMessenger getDartSide() {
        return dartMessenger.dartEnd;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        dartMessenger.platformEnd.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        dartMessenger.platformEnd.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        dartMessenger.platformEnd.setMessageHandler(channel, handler);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app bundle's main(). */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
