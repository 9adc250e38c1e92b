/*
 * Holds one integer resource ID for an animation, exposed as a static field.
 */
package solleno.plugin.solleno;

public final class R$anim {
    public static int fragment_fast_out_extra_slow_in = 2130771997;
}
