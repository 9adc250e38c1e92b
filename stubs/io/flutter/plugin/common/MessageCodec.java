// Stand-in for Flutter's io.flutter.plugin.common.MessageCodec: turns messages into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    /** Encodes message; the encoded bytes are those before the returned buffer's position. */
    ByteBuffer encodeMessage(T message);

    /** Decodes the bytes of message from position 0 to its limit. */
    T decodeMessage(ByteBuffer message);
}
