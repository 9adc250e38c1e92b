/*
 * Extends the standard Flutter codec so that OSSLicense values travel as a tagged list of id, name
 * and license text.
 */
package app.leanplum

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import io.flutter.plugin.common.StandardMessageCodec

object OssLicenseCodec : StandardMessageCodec(){
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (-127).toByte() -> {
                // A tagged payload that is not a list decodes to null.
                return (readValue(buffer) as? List<Any>)?.let {
                    OSSLicense.fromList(it)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)     {
        when (value) {
            is OSSLicense -> {
                // Byte 129 is 0x81, which is read back as the signed Byte -127.
                stream.write(129)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
