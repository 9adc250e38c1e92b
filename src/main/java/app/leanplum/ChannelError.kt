/*
 * Throwable that carries an error code, an optional message and details from a channel reply.
 */
package app.leanplum

class ChannelError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
