/*
 * Adds no custom types: reading and writing both fall through to StandardMessageCodec unchanged,
 * and the class is open so subclasses could override these hooks.
 */
package com.garrovo.pgw.sdk.flutter.core

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

import io.flutter.plugin.common.StandardMessageCodec

open class PGWSDKPigeonPigeonCodec : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return when (type) {
      else -> super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    super.writeValue(stream, value)
  }
}
