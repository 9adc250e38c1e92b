/*
 * Holds one inbox message exchanged with Flutter and converts it to and from the positional list
 * used on the channel. toList and fromList must keep the same field order, since the receiving
 * side reads values by index.
 */
package app.leanplum

/** Generated class from Pigeon that represents data sent in messages. */
data class LeanplumInboxMessage2 (
    val id: String,
    val title: String,
    val subtitle: String,
    val deliveryTimestamp: Long,
    val expirationTimestamp: Long? = null,
    val data: String,
    val isRead: Boolean,
    val imageFilePath: String? = null,
    val imageUrl: String? = null
)
 {
  companion object {
    /**
     * Expects at least nine elements in toList order. Indices 4, 7 and 8 may be null; every other
     * element must have its cast type, or the cast throws.
     */
    fun fromList(pigeonVar_list: List<Any?>): LeanplumInboxMessage2 {
      val id = pigeonVar_list[0] as String
      val title = pigeonVar_list[1] as String
      val subtitle = pigeonVar_list[2] as String
      val deliveryTimestamp = pigeonVar_list[3] as Long
      val expirationTimestamp = pigeonVar_list[4] as Long?
      val data = pigeonVar_list[5] as String
      val isRead = pigeonVar_list[6] as Boolean
      val imageFilePath = pigeonVar_list[7] as String?
      val imageUrl = pigeonVar_list[8] as String?
      return LeanplumInboxMessage2(id, title, subtitle, deliveryTimestamp, expirationTimestamp, data, isRead, imageFilePath, imageUrl)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      id,
      title,
      subtitle,
      deliveryTimestamp,
      expirationTimestamp,
      data,
      isRead,
      imageFilePath,
      imageUrl,
    )
  }
  /**
   * Lists all nine fields in declaration order.
   */
  override fun toString(): String {
    return "LeanplumInboxMessage(id=" + id + ", title=" + title + ", subtitle=" + subtitle +
      ", deliveryTimestamp=" + deliveryTimestamp + ", expirationTimestamp=" + expirationTimestamp +
      ", data=" + data + ", isRead=" + isRead + ", imageFilePath=" + imageFilePath +
      ", imageUrl=" + imageUrl + ")"
  }
}
