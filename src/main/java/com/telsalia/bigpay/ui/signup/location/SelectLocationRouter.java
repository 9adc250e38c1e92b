/*
 * Navigation targets that the location screen adds to BaseRouter.
 */
package com.telsalia.bigpay.ui.signup.location;

import mvp.BaseRouter;

interface SelectLocationRouter extends BaseRouter {

    void openUnsupportedLocation(String countryCode);
    void openPhoneNumber();
}
