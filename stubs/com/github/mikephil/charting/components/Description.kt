// Stands in for MPAndroidChart's Description (the library is served only by JitPack): the text drawn in a chart's
// corner.
package com.github.mikephil.charting.components

class Description(val text: String)
