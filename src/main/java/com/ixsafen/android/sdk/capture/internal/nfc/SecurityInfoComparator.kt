/*
 * Weights IM mappings 1 and all others 2 when sorting PACEInfo.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import org.jmrtd.lds.PACEInfo

/**
 * Orders PACEInfo entries so that those with integrated mapping (IM) come first
 */
internal class SecurityInfoComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both arguments must be PACEInfo, or the cast throws ClassCastException.
        val o1Type = PACEInfo.toMappingType((o1 as PACEInfo).objectIdentifier)
        val o2Type = PACEInfo.toMappingType((o2 as PACEInfo).objectIdentifier)

        val weight1 =
            if (o1Type === PACEInfo.MappingType.IM) {
                1
            } else {
                2
            }

        val weight2 =
            if (o2Type === PACEInfo.MappingType.IM) {
                1
            } else {
                2
            }

        // IM against GM gives -1; two non-IM entries give 0 and keep their order in a stable sort.
        return weight1.compareTo(weight2)
    }
}
