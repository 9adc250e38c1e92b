/*
 * A router type for the search list that adds no methods to BaseRouter.
 */
package com.telsalia.bigpay.ui.main.homeheader.search.list

import mvp.BaseRouter

interface SearchBarRouter : BaseRouter
