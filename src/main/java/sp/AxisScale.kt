package sp

/** The left axis of the year chart: label [step], top [maxValue] and how many labels ([labelCount]). */
data class AxisScale(val step: Float, val maxValue: Float, val labelCount: Int)
