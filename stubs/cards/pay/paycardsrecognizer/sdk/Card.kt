// Stands in for cards.pay.paycardsrecognizer.sdk.Card (PayCards card recognizer SDK): the card a scan read.
package cards.pay.paycardsrecognizer.sdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Card(
    val cardNumber: String,
    val cardHolderName: String?,
    val expirationDate: String?
) : Parcelable
