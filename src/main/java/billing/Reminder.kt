package billing

import java.io.Serializable

/** A monthly reminder to pay a saved bill, on day [dayOfMonth] (1 to 28). */
data class Reminder(val dayOfMonth: Int) : Serializable {
    init {
        require(dayOfMonth in 1..28) { "A reminder day is 1 to 28, not $dayOfMonth" }
    }
}
