/*
 * Wait-time and queue-position settings; the internal constructor allows creation only within this
 * module.
 */
package app.mapper

public data class WaitTimeConfig internal constructor(
  val waitTimeEnabled: Boolean,
  val queuePositionEnabled: Boolean,
  val onlyDecreasingQueue: Boolean,
  val waitTimeOverride: Int?,
  val queuePollingInterval: Int
)
