package com.telsalia.bigpay.ui.payment.bills.receipt

import phone.PhoneNumbers

/** The international calling code of this region code ("MY" gives 60, "SG" 65). */
internal fun String.dialingCode(): Int = PhoneNumbers.getCallingCodeForRegion(this)
