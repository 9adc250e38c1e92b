/*
 * Navigation targets for the date-of-birth screen: the passcode screen or blocked restore.
 */
package com.telsalia.bigpay.ui.passcode.forgot.deprecated;

import mvp.BaseRouter;

@Deprecated()
interface ForgotPasscodeRouter extends BaseRouter {
    void goToPasscode();

    void goToBlockedRestore();
}
