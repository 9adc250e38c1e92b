package utils

/** Reads the dial code out of a country picker's title ("Malaysia (+60)" -> "+60"). */
object PhoneCodeUtils {
    fun getPhoneCode(title: String?): String = title?.let { Regex("\\+\\d+").find(it)?.value }.orEmpty()
}
