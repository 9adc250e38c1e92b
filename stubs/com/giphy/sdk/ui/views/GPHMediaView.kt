// Stands in for com.giphy.sdk.ui.views.GPHMediaView (GIPHY SDK): a view that shows a GIPHY GIF by its media id.
// The stand-in has no GIPHY service: D(mediaId) shows the GIF's still placeholder and names the media.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.ImageView

class GPHMediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    /** The media shown, null before any. */
    var mediaId: String? = null
        private set

    /** setMediaWithId under the minified SDK's name. */
    fun D(mediaId: String) {
        this.mediaId = mediaId
        contentDescription = mediaId
        setImageDrawable(ColorDrawable(Color.rgb(0x7E, 0x57, 0xC2)))
    }
}
