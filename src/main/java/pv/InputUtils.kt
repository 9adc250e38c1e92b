package pv

import android.widget.EditText
import com.telsalia.bigpay.widgets.PatternInputFilter
import utils.setupAmountInput
import java.util.regex.Pattern

/** Sets up the fields amounts are typed into. */
object InputUtils {

    /** What an amount field may hold while it is typed: digits (grouped by commas), then at most two decimals. */
    private val AMOUNT = Pattern.compile("([0-9][0-9,]*(\\.[0-9]{0,2})?)?")

    /** Makes [editText] an amount field: the decimal keypad, and only text that reads as an amount. */
    @JvmStatic
    fun prepare(editText: EditText) {
        editText.setupAmountInput()
        editText.filters = editText.filters + PatternInputFilter(AMOUNT)
    }
}
