// Stands in for the lens selectors of io.fotoapparat.selector (the Fotoapparat camera library): pick a lens among the phone's.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?

/** The front camera, when the phone has one. */
fun front(): LensPositionSelector = { firstOrNull { it == LensPosition.Front } }

/** The back camera, when the phone has one. */
fun back(): LensPositionSelector = { firstOrNull { it == LensPosition.Back } }
