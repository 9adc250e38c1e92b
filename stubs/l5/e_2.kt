// Stands in for com.bumptech.glide.request.RequestListener (Glide image loader, minified as l5.e_2): hears how a
// load ended; b is onLoadFailed, a onResourceReady. Returning true means the listener showed the result itself.
package l5

import com.bumptech.glide.load.engine.GlideException
import m5.j_2
import t4.a_2

interface e_2<R> {
    fun b(e: GlideException?, model: Any, target: j_2<R>, isFirstResource: Boolean): Boolean

    fun a(resource: R, model: Any, target: j_2<R>, dataSource: a_2, isFirstResource: Boolean): Boolean
}
