package sn

import com.telsalia.bigpay.R

/** The kind of bank account a remittance is paid into; [labelRes] is its name on the review and receipt. */
enum class BankAccountInfo(val labelRes: Int) {
    NORMAL(R.string.bank_account_type_normal),
    NRE(R.string.bank_account_type_nre);

    fun typeLabelRes(): Int = labelRes
}
