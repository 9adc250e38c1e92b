package fees

import android.content.Context
import com.telsalia.bigpay.R
import title.TitleProvider

/** The kinds of fees the Fees and charges screen lists, each titled in the user's language. */
enum class FeeCategory(private val titleRes: Int) : TitleProvider {
    CARD(R.string.fee_category_card),
    REMITTANCE(R.string.fee_category_remittance);

    override fun getTitle(context: Context): String = context.getString(titleRes)
}
