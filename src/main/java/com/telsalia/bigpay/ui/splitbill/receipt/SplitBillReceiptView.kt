/*
 * Display contract for a split-bill receipt: reference id, date, title, BigDecimal amount with
 * currency code, participant list and payer name, plus network errors.
 */
package com.telsalia.bigpay.ui.splitbill.receipt

import com.telsalia.bigpay.ui.errorhandling.NetworkView
import billparticipants.Participant
import java.math.BigDecimal

interface SplitBillReceiptView : NetworkView {

  fun showReferenceId(id: String)
  fun showReceiptDate(date: String)
  fun showReceiptTitle(title: String)
  fun showReceiptAmount(amount: BigDecimal, currencyCode: String)
  fun showReceiptParticipants(participants: List<Participant>)
  fun showPayerName(payerName: String)
}
