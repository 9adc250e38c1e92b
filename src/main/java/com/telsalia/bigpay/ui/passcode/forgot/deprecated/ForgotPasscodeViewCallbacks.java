/*
 * Hooks the date-of-birth screen implements: toggling progress, and showing the incorrect-date or
 * token-expired dialog, alongside NetworkView's methods.
 */
package com.telsalia.bigpay.ui.passcode.forgot.deprecated;

import com.telsalia.bigpay.ui.errorhandling.NetworkView;

@Deprecated()
interface ForgotPasscodeViewCallbacks extends NetworkView {
    void showProgress(boolean show);

    void showIncorrectDobDialog();

    void showTokenExpiredDialog();
}
