package validation

import javax.inject.Inject
import javax.inject.Singleton

/** Checks an email address's form: one @, a local part, and a domain with a dot in it. */
@Singleton
class EmailValidator @Inject constructor() {

    fun isValid(email: String?): Boolean = email != null && PATTERN.matches(email.trim())

    private companion object {
        val PATTERN = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    }
}
