/*
 * Construction throws IllegalArgumentException unless the value is six digits; toString hides them
 * behind stars.
 */
package `in`

/** A passcode the customer typed: six digits. */
data class Passcode(val value: String) {

    init {
        require(isValid(value)) { "A passcode is $LENGTH digits" }
    }

    override fun toString(): String = "Passcode(******)"

    companion object {
        const val LENGTH = 6

        /**
         * Checks only '0' to '9', so digits from other scripts fail.
         */
        fun isValid(value: String): Boolean = value.length == LENGTH && value.all { it in '0'..'9' }
    }
}
