package country

import com.telsalia.bigpay.R

/** The flag shown beside a currency: one per country the app sends money from or to. */
enum class CountryFlag(val drawableRes: Int) {
    MY(R.drawable.ic_flag_my),
    SG(R.drawable.ic_flag_sg),
    ID(R.drawable.ic_flag_id),
    PH(R.drawable.ic_flag_ph),
    CN(R.drawable.ic_flag_cn),
    TH(R.drawable.ic_flag_th),
    IN(R.drawable.ic_flag_in);

    companion object {
        /** The flag of the country with ISO code [code]; null for a country without one. */
        fun fromCode(code: String?): CountryFlag? = values().firstOrNull { it.name.equals(code, ignoreCase = true) }
    }
}
