// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartMessenger. The real one hands the
// bytes to the Dart VM through JNI; with no VM here it is an in-process pipe with two ends: the
// platform end (what plug-ins use) and the Dart end (where the Dart program would sit, so that a
// test or example can play the Dart side). A message sent from one end goes to the handler that
// the other end registered for the channel, as a copy of the bytes before the message's position
// (Flutter's convention); a channel without a handler is answered with null, as Flutter does.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

class DartMessenger {
    private static final String TAG = "DartMessenger";

    private final Map<String, BinaryMessenger.BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessenger.BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();

    final BinaryMessenger platformEnd = new End(platformHandlers, dartHandlers);
    final BinaryMessenger dartEnd = new End(dartHandlers, platformHandlers);

    private static ByteBuffer copy(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        final ByteBuffer source = buffer.duplicate();
        source.flip();
        final ByteBuffer out = ByteBuffer.allocateDirect(source.remaining());
        out.put(source);
        out.flip();
        return out;
    }

    private static final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> own;
        private final Map<String, BinaryMessageHandler> other;

        End(Map<String, BinaryMessageHandler> own, Map<String, BinaryMessageHandler> other) {
            this.own = own;
            this.other = other;
        }

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, final BinaryReply callback) {
            final BinaryMessageHandler handler = other.get(channel);
            if (handler == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            final AtomicBoolean done = new AtomicBoolean(false);
            final BinaryReply reply = answer -> {
                if (done.getAndSet(true)) {
                    throw new IllegalStateException("Reply already submitted");
                }
                if (callback != null) {
                    callback.reply(copy(answer));
                }
            };
            try {
                handler.onMessage(copy(message), reply);
            } catch (Exception e) {
                Log.e(TAG, "Uncaught exception in binary message listener of " + channel, e);
                if (!done.get()) {
                    reply.reply(null);
                }
            }
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                own.remove(channel);
            } else {
                own.put(channel, handler);
            }
        }
    }
}
