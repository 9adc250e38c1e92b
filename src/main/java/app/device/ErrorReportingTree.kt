/*
 * Subclass of a_2.b_2 whose j override passes the message to h_2.e().g, and also passes the
 * throwable to h_2.e().h when one is given.
 */
package app.device

import Kg.a_2
import S9.h_2

class ErrorReportingTree : a_2.b_2() {
    override fun j(priority: Int, tag: String?, message: String, t: Throwable?) {
        h_2.e().g(message)
        t?.let { h_2.e().h(it) }
    }
}
