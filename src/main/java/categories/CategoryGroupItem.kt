package categories

import androidx.annotation.StringRes
import com.telsalia.bigpay.model.network.response.CategoryGroup
import tq.MerchantCategory

/**
 * A spending category group as the trip summary lists it, under the name of the card-payment
 * merchant category of the same group.
 */
class CategoryGroupItem private constructor(val group: CategoryGroup, @StringRes val nameRes: Int) {

    companion object {
        /** The item of [group]; null for a group that is no card spending (top-ups, transfers, ...). */
        @JvmStatic
        fun fromGroup(group: CategoryGroup): CategoryGroupItem? =
            MerchantCategory.values().firstOrNull { it.group.name == group.name }?.let { CategoryGroupItem(group, it.titleRes()) }
    }
}
