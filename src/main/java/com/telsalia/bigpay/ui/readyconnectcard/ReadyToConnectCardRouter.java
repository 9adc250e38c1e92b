/*
 * Package-private router that adds nothing to BaseRouter and serves only as a type.
 */
package com.telsalia.bigpay.ui.readyconnectcard;

import mvp.BaseRouter;

interface ReadyToConnectCardRouter extends BaseRouter {}
