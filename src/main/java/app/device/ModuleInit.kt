/*
 * init hands a new ErrorReportingTree instance to a_2.a.n.
 */
package app.device

import Kg.a_2

fun init() {
    a_2.a.n(ErrorReportingTree())
}
