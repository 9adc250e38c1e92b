package app.conversation.render

import lorlavex.AuthenticationDelegateProvider

/** Forgets the chat's user on this device (after the server revoked the user's access). */
internal class LogoutUseCase(private val kit: AuthenticationDelegateProvider) {
    suspend operator fun invoke() = kit.clearUser()
}
