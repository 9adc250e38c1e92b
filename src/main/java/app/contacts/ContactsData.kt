package app.contacts

/**
 * Simple data holding class for loaded Contacts data.
 */
data class ContactsData(
    val emails: MutableMap<String, String> = HashMap(),
    val phoneNumbers: MutableMap<String, String> = HashMap(),
    val originalPhoneNumbers: MutableMap<String, String> = HashMap())
