/*
 * Holds one int identifier for an animation resource, for other code to read.
 */
package dev.sytetia.plus.share;

public final class R$anim {
    public static int fragment_fast_out_extra_slow_in = 2130771997;
}
