package app.mapper

public val WaitTimeConfig.isWaitTimeOrQueuePositionEnabled: Boolean
  get() = waitTimeEnabled || queuePositionEnabled

/**
 * Checks that the config is a valid config: something is enabled and the enabled
 * metric has server provided values.
 */
public fun WaitTimeConfig.isConfigValid(
  lower: Long?,
  upper: Long?,
  queuePos: Int?,
  lowestQueuePos: Int?
): Boolean {

  // A single bound, such as lower only, counts as provided.
  val noProvidedWaitTimeBounds = lower == null && upper == null
  val noProvidedQueuePositions = queuePos == null && lowestQueuePos == null

  // With both metrics enabled, the config is valid if either metric has server values.
  return when {
    !waitTimeEnabled && !queuePositionEnabled -> false

    waitTimeEnabled && noProvidedWaitTimeBounds && !queuePositionEnabled -> false

    queuePositionEnabled && noProvidedQueuePositions && !waitTimeEnabled -> false

    else -> noProvidedWaitTimeBounds.not() || noProvidedQueuePositions.not()
  }
}
