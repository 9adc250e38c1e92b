/*
 * Navigation the split-bill presenter can ask of its host.
 */
package com.telsalia.bigpay.ui.splitbill

import mvp.BaseRouter

interface SplitBillRouter : BaseRouter {
	fun openResult()
	fun close()
}
