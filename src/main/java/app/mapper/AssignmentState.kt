/*
 * Enumerates assignment states, serialized through a shared enum serializer that receives every
 * entry plus UNKNOWN as its unknown element.
 */
package app.mapper

import app.serialization.EnumSerializer
import kotlinx.serialization.Serializable

@Serializable(with = AssignmentState.AssignmentStateSerializer::class)
public enum class AssignmentState {
  QUEUED,
  ASSIGNED,
  UNKNOWN,
  ;

  public object AssignmentStateSerializer : EnumSerializer<AssignmentState>(
    AssignmentState.entries.toTypedArray(),
    unknownElement = UNKNOWN
  )
}
