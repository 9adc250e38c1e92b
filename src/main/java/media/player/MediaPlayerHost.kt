/*
 * Declares what a media player wrapper exposes: its view, playback position, artwork, preparation
 * callbacks, media loading, playback control and release.
 */
package media.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

interface MediaPlayerHost {
    val view: View
    val position: Float

    fun setArtwork(context: Context, artworkAsset: () -> Drawable?)
    fun prepare(context: Context, buffering: () -> Unit, playerReady: () -> Unit)

    fun loadMedia(ctx: Context, uriString: String, isMediaAudio: Boolean, isMediaVideo: Boolean)
    fun setPlayWhenReady(play: Boolean)
    fun pause()
    fun release()
}
