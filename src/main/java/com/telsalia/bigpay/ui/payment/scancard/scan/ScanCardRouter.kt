/*
 * Navigation for scanning: hands back a scanned card and an optional image.
 */
package com.telsalia.bigpay.ui.payment.scancard.scan

import cards.pay.paycardsrecognizer.sdk.Card
import mvp.BaseRouter

interface ScanCardRouter : BaseRouter {

    fun returnScannedCard(card: Card, cardImage: ByteArray?)

}
