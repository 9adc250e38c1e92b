package lr

import java.util.Calendar

/** Checks of a card typed in: the number (13 to 19 digits passing the Luhn check) and an expiry not past. */
object CardNumberValidator {

    fun isValidNumber(number: String): Boolean {
        if (number.length !in 13..19 || !number.all { it.isDigit() }) return false
        var sum = 0
        number.reversed().forEachIndexed { index, char ->
            var digit = char - '0'
            if (index % 2 == 1) {
                digit *= 2
                if (digit > 9) digit -= 9
            }
            sum += digit
        }
        return sum % 10 == 0
    }

    /** [month] 1-12 and [year] (two or four digits) name this month or a later one. */
    fun isValidExpiry(month: String, year: String, now: Calendar = Calendar.getInstance()): Boolean {
        val m = month.toIntOrNull() ?: return false
        var y = year.toIntOrNull() ?: return false
        if (m !in 1..12) return false
        if (year.length == 2) y += 2000
        val thisYear = now.get(Calendar.YEAR)
        val thisMonth = now.get(Calendar.MONTH) + 1
        return y > thisYear || (y == thisYear && m >= thisMonth)
    }
}
