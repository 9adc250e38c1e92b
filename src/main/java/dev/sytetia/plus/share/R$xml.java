/*
 * Holds one int identifier for an XML resource of share file paths.
 */
package dev.sytetia.plus.share;

public final class R$xml {
    public static int flutter_share_file_paths = 2132148228;
}
