/*
 * Extends the standard Flutter codec so that LeanplumInboxMessage2 values travel as a tagged list
 * of their fields.
 */
package app.leanplum

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import io.flutter.plugin.common.StandardMessageCodec

object InboxMessageCodec : StandardMessageCodec(){
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-127).toByte() -> {
                // A tagged payload that is not a list decodes to null instead of a message.
                return (readValue(buffer) as? List<Any>)?.let {
                    LeanplumInboxMessage2.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)     {
        when (value) {
            is LeanplumInboxMessage2 -> {
                // write(129) emits the byte 0x81, which reads back as the signed Byte -127. That
                // matches the tag checked when reading.
                stream.write(129)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
