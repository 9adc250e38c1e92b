/*
 * Package-private view contract that adds nothing to ViewCallbacks and serves only as a type.
 */
package com.telsalia.bigpay.ui.readyconnectcard;

import mvp.ViewCallbacks;

interface ReadyToConnectCardViewCallbacks extends ViewCallbacks {}
