package cards

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import api.ApiExecutor
import api.HomeApi
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.model.network.response.CardData
import javax.inject.Inject
import mainscreen.ActivityCardMainPagerCallbacks

/** The card tab: the user's cards (number and status), loaded from the server each time the tab is shown. */
class CardManagementView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ActivityCardMainPagerCallbacks {

    @Inject lateinit var api: HomeApi
    @Inject lateinit var executor: ApiExecutor

    /** The cards shown. */
    var cards: List<CardData> = emptyList()
        private set

    init {
        orientation = VERTICAL
        if (!isInEditMode) BigPayApp.component(context).inject(this)
    }

    /** Loads the cards again. */
    fun refresh() {
        executor.enqueue(api.getHome()) { result -> result.onSuccess { show(it.cards) } }
    }

    /** Removes the cards shown (the user left or lost them). */
    fun clear() = show(emptyList())

    private fun show(list: List<CardData>) {
        cards = list
        removeAllViews()
        if (list.isEmpty()) {
            addView(TextView(context).apply { setText(R.string.home_no_card) })
        }
        list.forEach { card ->
            addView(TextView(context).apply {
                text = context.getString(R.string.card_row, card.maskedCardNumber.orEmpty(), card.cardStatus?.name.orEmpty())
            })
        }
    }

    override fun onPageResumed(activity: Activity) = refresh()

    override fun onPause() = clearFocus()
}
