// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: the byte pipe between the
// platform side and the Dart side that every channel is built on.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message to the other side, where the message's bytes are those before its position. */
    void send(String channel, ByteBuffer message);

    /** Sends a message; the other side's answer (or null when nothing handles the channel) arrives at callback. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Installs the handler of incoming messages on channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        /** Answers a message; the reply's bytes are those before its position, null for none. */
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        /** The message is positioned at 0; each message is answered once through reply. */
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
