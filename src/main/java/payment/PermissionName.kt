package payment

/**
 * Runtime permissions whose answers the app reports to analytics, each with the platform
 * permission it stands for.
 */
enum class PermissionName(val permission: String) {
    READ_CONTACTS(android.Manifest.permission.READ_CONTACTS)
}
