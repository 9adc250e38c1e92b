/*
 * Declares no members of its own and only extends BaseRouter under its own name.
 */
package com.telsalia.bigpay.ui.main.transactionduitraya

import mvp.BaseRouter

interface AngPowRouter : BaseRouter
