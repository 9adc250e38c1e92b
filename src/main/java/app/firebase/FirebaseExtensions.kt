/*
 * Adds an app property to AppHolder that returns f_2.o() on each read.
 */
package app.firebase

import J9.f_2

val AppHolder.app: f_2
    get() = f_2.o()
