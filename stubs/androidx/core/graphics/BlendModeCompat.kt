// Stands in for androidx.core.graphics.BlendModeCompat (androidx.core): the blend modes, mapped to the platform's.
package androidx.core.graphics

import android.graphics.BlendMode

enum class BlendModeCompat(internal val platform: BlendMode) {
    SRC_IN(BlendMode.SRC_IN);
}
