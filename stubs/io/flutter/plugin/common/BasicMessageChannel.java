// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel: messages of one codec
// over a BinaryMessenger, each answered with a reply (Pigeon's channels are these).
package io.flutter.plugin.common;

import android.util.Log;
import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel#";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends message to the other side; callback gets the decoded reply (null when nothing handles it). */
    public void send(T message, final Reply<T> callback) {
        messenger.send(
                name,
                codec.encodeMessage(message),
                callback == null ? null : reply -> {
                    try {
                        callback.reply(codec.decodeMessage(reply));
                    } catch (RuntimeException e) {
                        Log.e(TAG + name, "Failed to handle message reply", e);
                    }
                });
    }

    /** Installs the handler of messages arriving on this channel; null removes it. */
    public void setMessageHandler(final MessageHandler<T> handler) {
        messenger.setMessageHandler(
                name,
                handler == null ? null : (message, reply) -> {
                    try {
                        handler.onMessage(codec.decodeMessage(message), answer -> reply.reply(codec.encodeMessage(answer)));
                    } catch (RuntimeException e) {
                        Log.e(TAG + name, "Failed to handle message", e);
                        reply.reply(null);
                    }
                });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
