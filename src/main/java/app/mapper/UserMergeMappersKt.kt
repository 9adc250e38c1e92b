/*
 * Maps a merge DTO to UserMerge, calling mergedUsers once for each id.
 */
package app.mapper

import rest.dto.UserMergeDto

internal fun UserMergeDto.toUserMerge(): UserMerge = UserMerge(
  survivingAppUserId = mergedUsers().survivingAppUserId(),
  userId = mergedUsers().userId(),
  reason = reason(),
)
