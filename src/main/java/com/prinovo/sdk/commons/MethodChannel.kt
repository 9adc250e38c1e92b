package com.prinovo.sdk.commons

import com.prinovo.sdk.protocol.ProtocolError

/**
 * An error a detector raises inside a running session (a missing model, a failed native call),
 * with its code and message, passed to the session's listener like any other protocol error.
 */
class MethodChannel(code: Int, message: String) : ProtocolError(code, message)
