/*
 * Holds a single font resource ID, 2131296269, which is 0x7f09000d in hexadecimal.
 */
package com.lorvotix;

public final class R$font {
    public static int roboto_light = 2131296269;
}
