// Stands in for MPAndroidChart's Legend (the library is served only by JitPack): shown or not.
package com.github.mikephil.charting.components

class Legend {
    var enabled = true

    fun g(enabled: Boolean) { this.enabled = enabled }
}
