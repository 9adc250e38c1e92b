// Stands in for androidx.activity.result.IntentSenderRequest (androidx.activity): an IntentSender
// to start for a result, with its fill-in Intent and flags.
package androidx.activity.result

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    /**
     * Here build always gives no fill-in Intent and zero flags, while the androidx Builder also
     * offers setFillInIntent and setFlags.
     */
    class Builder(private val intentSender: IntentSender) {
        constructor(pendingIntent: PendingIntent) : this(pendingIntent.intentSender)

        fun build() = IntentSenderRequest(intentSender, null, 0, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntentSenderRequest> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = IntentSenderRequest(
                source.readParcelable(IntentSender::class.java.classLoader)!!,
                source.readParcelable(Intent::class.java.classLoader),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<IntentSenderRequest>(size)
        }
    }
}
