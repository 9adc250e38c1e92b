/*
 * Holds a process-wide session, an enabled flag and a clock offset. setTimeOffset makes
 * currentTimeMillis follow a server time given in seconds.
 */
package com.prinovo.sdk.core

import com.prinovo.sdk.protocol.BaseProtocol

object CoreExtras {
    private var session: BaseProtocol? = null
    private var timeOffset: Long = 0L
    private var enabled: Boolean = true

    fun setEnabled(flag: Boolean) { enabled = flag }
    fun hasSession(): Boolean { return session != null }
    fun getSession(): BaseProtocol? { return session }
    fun setSession(sess: BaseProtocol?) { session = sess }
    fun currentTimeMillis(): Long { return System.currentTimeMillis() + timeOffset }
    fun isEnabled(): Boolean { return enabled }

    fun setTimeOffset(serverSec: Long) {
        // Example: a server time of 1000 s against a local clock of 980000 ms gives an offset of
        // 20000, which is kept. A local clock of 995500 ms gives 4500, which resets the offset to
        // 0.
        val serverMillis = serverSec * 1000
        val local = System.currentTimeMillis()
        val offset = serverMillis - local

        // Differences of less than ten seconds from the device clock are ignored
        timeOffset = if ((offset in 1..9999) || (offset < 0 && offset > -10000)) {
            0
        } else {
            offset
        }
    }
}
