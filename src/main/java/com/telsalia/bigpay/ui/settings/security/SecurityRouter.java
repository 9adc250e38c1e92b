/*
 * Navigation the security presenter can ask of its router.
 */
package com.telsalia.bigpay.ui.settings.security;

import mvp.BaseRouter;

interface SecurityRouter extends BaseRouter {

    void openPasscodeScreen();
}
