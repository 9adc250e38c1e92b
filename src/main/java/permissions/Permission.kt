package permissions

/**
 * A marker on a map as its tap listener hears it (the transaction screen answers every tap with
 * [allowAll][com.telsalia.bigpay.ui.main.transactiondetail.newUI.TransactionDetailActivity]: handled).
 */
typealias Permission = com.google.android.gms.maps.model.Marker
