package validation

import java.util.regex.Pattern
import javax.inject.Inject

/** Whether a text is an e-mail address (a local part, "@", a domain with a dot). */
class EmailValidator @Inject constructor() {

    fun isValid(email: CharSequence?): Boolean = !email.isNullOrBlank() && PATTERN.matcher(email.trim()).matches()

    private companion object {
        val PATTERN: Pattern = Pattern.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}")
    }
}
