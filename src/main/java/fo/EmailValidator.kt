package fo

import android.util.Patterns
import javax.inject.Inject

/** Whether a text is an e-mail address (as the platform's e-mail pattern has it). */
class EmailValidator @Inject constructor() {

    fun isValid(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
