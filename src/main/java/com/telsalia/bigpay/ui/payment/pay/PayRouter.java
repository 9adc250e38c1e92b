/*
 * Router that adds no methods beyond those inherited from BaseRouter.
 */
package com.telsalia.bigpay.ui.payment.pay;

import mvp.BaseRouter;

public interface PayRouter extends BaseRouter {}
