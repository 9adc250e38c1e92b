package app.device2

import android.content.Context
import android.telephony.TelephonyManager

/** The telephony service that the SIM and cell functions read. */
class CellInfo(context: Context) {

    val telephonyManager: TelephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}
