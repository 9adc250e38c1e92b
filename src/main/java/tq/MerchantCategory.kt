/*
 * Maps each merchant category group to the colour and title resources a payment's merchant is
 * shown with, and the icon is the same drawable for every entry. fromGroup searches the entries in
 * declaration order for the given group, and the accessors hand back the resource ids held in
 * private constructor fields.
 */
package tq

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telsalia.bigpay.R
import com.telsalia.bigpay.model.network.response.MerchantCategoryGroup

/**
 * How a card payment's merchant is shown: one category per merchant category group, each with its
 * colour, title and icon.
 */
enum class MerchantCategory(
    val group: MerchantCategoryGroup,
    @ColorRes private val color: Int,
    @StringRes private val title: Int,
) {
    /**
     * Each of the 13 entries names a different group, so the first match in fromGroup is the only
     * possible match.
     */
    GOVERNMENT(MerchantCategoryGroup.GOVERNMENT_SERVICES, R.color.merchant_category_government, R.string.merchant_category_government),
    FUEL(MerchantCategoryGroup.FUEL_PETROL, R.color.merchant_category_fuel, R.string.merchant_category_fuel),
    RETAIL(MerchantCategoryGroup.RETAIL, R.color.merchant_category_retail, R.string.merchant_category_retail),
    FOOD(MerchantCategoryGroup.FOOD_AND_BEVERAGE, R.color.food_color_category, R.string.merchant_category_food),
    UTILITIES(MerchantCategoryGroup.UTILITIES, R.color.merchant_category_utilities, R.string.merchant_category_utilities),
    HEALTH_AND_BEAUTY(MerchantCategoryGroup.HEALTH_AND_BEAUTY, R.color.merchant_category_health_and_beauty, R.string.merchant_category_health_and_beauty),
    PROFESSIONAL(MerchantCategoryGroup.PROFESSIONAL_SERVICES, R.color.merchant_category_professional, R.string.merchant_category_professional),
    FINANCIAL(MerchantCategoryGroup.FINANCIAL_SERVICES, R.color.merchant_category_financial, R.string.merchant_category_financial),
    TRANSPORT(MerchantCategoryGroup.TRANSPORTATION, R.color.merchant_category_transport, R.string.merchant_category_transport),
    ACCOMMODATION(MerchantCategoryGroup.ACCOMMODATION_AND_HOTEL, R.color.merchant_category_accommodation, R.string.merchant_category_accommodation),
    ENTERTAINMENT(MerchantCategoryGroup.ENTERTAINMENT, R.color.merchant_category_entertainment, R.string.merchant_category_entertainment),
    MAIL_ORDER(MerchantCategoryGroup.MAIL_AND_TELEPHONE_ORDER, R.color.merchant_category_mail_order, R.string.merchant_category_mail_order),
    REFUND(MerchantCategoryGroup.REFUND, R.color.merchant_category_refund, R.string.merchant_category_refund);

    /**
     * The colour and title ids are private fields, so callers read them only through these
     * accessors.
     */
    @ColorRes
    fun colorRes(): Int = color

    @StringRes
    fun titleRes(): Int = title

    /** Every category shows the same white mark; its colour tells the categories apart. */
    @DrawableRes
    fun iconRes(): Int = R.drawable.ic_merchant_category_white

    /**
     * fromGroup compares each entry's group with the argument. A group that no entry lists finds
     * no match and gives null, the same as a null argument.
     */
    companion object {
        /** The category of [group]; null when there is no group. */
        @JvmStatic
        fun fromGroup(group: MerchantCategoryGroup?): MerchantCategory? = values().firstOrNull { it.group == group }
    }
}
