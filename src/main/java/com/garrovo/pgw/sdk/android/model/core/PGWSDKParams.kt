/*
 * Carries SDK setup values: an API environment fixed at construction, plus a mutable client id,
 * locale, log flag and weak context reference. Only apiEnvironment crosses a Parcel, as its enum
 * name, so the other values return to defaults after unparcelling.
 */
package com.garrovo.pgw.sdk.android.model.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.garrovo.pgw.sdk.android.enums.APIEnvironment
import java.lang.ref.WeakReference

class PGWSDKParams(
    _context: Context? = null,
    @get:JvmName("getAPIEnvironment")
    val apiEnvironment: APIEnvironment = APIEnvironment.Production
) : Parcelable {

    var clientId: String? = ""
        set(value) {
            // A null assignment is ignored, so the previous value stays (initially ""); locale
            // behaves the same way.
            if (value != null) field = value
        }

    var locale: String? = ""
        set(value) {
            if (value != null) field = value
        }


    var context: WeakReference<Context>? = null
        private set

    var log = false

    init {
        _context?.let {
            this.context = WeakReference(it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiEnvironment.name)
    }

    /**
     * This takes a [Parcel] and creates a set of params
     */
    class PGWSDKParamsCreator : Parcelable.Creator<PGWSDKParams> {
        override fun createFromParcel(parcel: Parcel): PGWSDKParams {
            return PGWSDKParams(
                apiEnvironment = APIEnvironment.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<PGWSDKParams?> = Array(size) {
            null
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PGWSDKParams> = PGWSDKParamsCreator()
    }

}
