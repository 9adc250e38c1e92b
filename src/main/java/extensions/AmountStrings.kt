package extensions

import java.math.BigDecimal
import java.math.RoundingMode

/** This amount as plain digits with exactly [decimals] decimal places (rounded half up), e.g. 12.5 -> "12.50". */
fun BigDecimal.toAmountString(decimals: Int): String = setScale(decimals, RoundingMode.HALF_UP).toPlainString()
