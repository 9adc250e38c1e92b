package contacts

import java.io.Serializable

/** Someone the user sends money to (a BigPay user or a phone contact): the name shown for them. */
interface Recipient : Serializable {
    val displayName: String?
}
