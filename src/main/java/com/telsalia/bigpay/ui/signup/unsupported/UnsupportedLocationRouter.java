/*
 * Adds one navigation target to BaseRouter: the notify-me screen.
 */
package com.telsalia.bigpay.ui.signup.unsupported;

import mvp.BaseRouter;

interface UnsupportedLocationRouter extends BaseRouter {

    void openNotifyMe();
}
