/*
 * Marker router for the referrals info view; it adds nothing to BaseRouter.
 */
package com.telsalia.bigpay.ui.settings.referralrewards.referralsinfo

import mvp.BaseRouter

interface ReferralsInfoRouter : BaseRouter
