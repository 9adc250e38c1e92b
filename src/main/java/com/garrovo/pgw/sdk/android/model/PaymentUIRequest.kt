/*
 * Holds the optional Activity for a payment UI request in a WeakReference, so holding the request
 * does not keep that Activity alive. Nothing is written to a Parcel, so a request rebuilt from one
 * has a null activity.
 */
package com.garrovo.pgw.sdk.android.model

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

import java.lang.ref.WeakReference

class PaymentUIRequest(
    _activity: Activity? = null,
) : Parcelable {

    /**
     * This is null when no Activity was passed, and get() can also return null once the Activity
     * has been collected.
     */
    val activity: WeakReference<Activity>? = _activity?.let { WeakReference(it) }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // nothing to write
    }

    class UIRequestParcelCreator : Parcelable.Creator<PaymentUIRequest> {
        override fun createFromParcel(parcel: Parcel): PaymentUIRequest {
            return PaymentUIRequest()
        }

        override fun newArray(size: Int): Array<PaymentUIRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentUIRequest> = UIRequestParcelCreator()
    }
}
