package faq

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.bigpay.R

/**
 * One question of a help list: the question, which opens and closes the answer below it when
 * tapped. The answer may carry a bulleted list and a closing paragraph. An item made with a
 * callback calls it before it opens (the screen closes the other items with it), so only one
 * answer shows at a time.
 */
class FaqItemView private constructor(context: Context) : LinearLayout(context) {

    private val questionView = TextView(context)
    private val answerContainer = LinearLayout(context)
    private var beforeOpen: (() -> Unit)? = null

    val question: CharSequence get() = questionView.text

    val isOpen: Boolean get() = answerContainer.visibility == View.VISIBLE

    init {
        orientation = VERTICAL
        questionView.id = R.id.faqItemQuestion
        questionView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead)
        addView(questionView)
        answerContainer.id = R.id.faqItemAnswer
        answerContainer.orientation = VERTICAL
        answerContainer.visibility = View.GONE
        addView(answerContainer)
        questionView.setOnClickListener { if (isOpen) close() else open() }
    }

    fun open() {
        beforeOpen?.invoke()
        answerContainer.visibility = View.VISIBLE
    }

    fun close() {
        answerContainer.visibility = View.GONE
    }

    private fun fill(question: String, answer: String, items: List<String>?, moreText: String?) {
        questionView.text = question
        answerContainer.addView(TextView(context).apply { text = answer })
        items?.forEach { item -> answerContainer.addView(TextView(context).apply { text = "\u2022 $item" }) }
        if (!moreText.isNullOrEmpty()) answerContainer.addView(TextView(context).apply { text = moreText })
    }

    companion object Factory {

        /** An item that opens on its own, with an optional closing paragraph. */
        fun create(context: Context, question: String, answer: String, items: List<String>?, moreText: String?): FaqItemView =
            FaqItemView(context).apply { fill(question, answer, items, moreText) }

        /** An item that calls [beforeOpen] each time before it opens. */
        fun createWithCallback(
            context: Context,
            question: String,
            answer: String,
            items: List<String>?,
            beforeOpen: () -> Unit,
        ): FaqItemView = FaqItemView(context).apply {
            fill(question, answer, items, null)
            this.beforeOpen = beforeOpen
        }
    }
}
