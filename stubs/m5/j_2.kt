// Stands in for com.bumptech.glide.request.target.Target (Glide image loader, minified as m5.j_2): where a load
// puts its result, here the image view.
package m5

import android.widget.ImageView

class j_2<R>(val view: ImageView)
