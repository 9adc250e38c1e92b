package rest.dto

import kotlinx.serialization.Serializable

/**
 * The server's answer for one conversation: the conversation, its latest messages, whether older
 * ones exist, and the users it names.
 */
@Serializable
class ConversationUpdateDto(
    private val conversation: ConversationDto,
    private val messages: List<MessageDto>? = null,
    private val hasPrevious: Boolean? = null,
    private val appUser: AppUserDto,
    private val appUsers: Map<String, AppUserDto> = emptyMap(),
) {
    fun conversation(): ConversationDto = conversation
    fun messages(): List<MessageDto>? = messages
    fun hasPrevious(): Boolean? = hasPrevious
    fun appUser(): AppUserDto = appUser
    fun appUsers(): Map<String, AppUserDto> = appUsers
}
