package di

/**
 * The help centre's identity: id is the host its article links use.
 */
data class GuideMeta(val id: String)
