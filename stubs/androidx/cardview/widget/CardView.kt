// Stands in for androidx.cardview.widget.CardView (androidx.cardview): a FrameLayout with a card background colour,
// corner radius and elevation.
package androidx.cardview.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Paints the card as a rounded GradientDrawable background, white until setCardBackgroundColor
 * changes it.
 */
open class CardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val card = GradientDrawable().apply { setColor(android.graphics.Color.WHITE) }

    init {
        background = card
    }

    var radius: Float
        get() = card.cornerRadius
        set(value) { card.cornerRadius = value }

    var cardElevation: Float
        get() = elevation
        set(value) { elevation = value }

    fun setCardBackgroundColor(color: Int) = card.setColor(color)
}
