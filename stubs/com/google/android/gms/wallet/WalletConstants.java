// Stand-in for Google Pay's com.google.android.gms.wallet.WalletConstants.
package com.google.android.gms.wallet;

/**
 * Holds only four of the library's constants.
 */
public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;

    private WalletConstants() {}
}
