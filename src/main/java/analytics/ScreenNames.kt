/*
 * Maps each AuthenticationType case to a fixed label string.
 */
package analytics

/**
 * The when has no else branch, so adding a subtype requires a new branch here.
 */
fun AuthenticationType.nameOf(): String = when (this) {
    is AuthenticationType.Default -> "Default"
    is AuthenticationType.NoAuth -> "ConversationExtension"
    is AuthenticationType.PasswordAuth -> "Article"
    is AuthenticationType.CustomizationApi -> "CustomizationAPI"
    is AuthenticationType.ShowMessaging -> "ShowMessaging"
}
