package remittances

import transfer.TransferSpeed
import java.io.Serializable

/** One way a corridor delivers money ([speed]) and how long it takes, in minutes at most. */
data class TransferOption(val speed: TransferSpeed, val maxMinutes: Int) : Serializable
