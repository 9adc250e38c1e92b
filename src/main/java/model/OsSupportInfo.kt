package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The server's word on the device's Android version: [minimumVersion] is the lowest release the
 * app still runs on, [newRequiredVersion] the one that becomes required on [deprecationDate];
 * [infoUrl] explains the change.
 */
data class OsSupportInfo(
    @SerializedName("minimumVersion") val minimumVersion: String,
    @SerializedName("newRequiredVersion") val newRequiredVersion: String,
    @SerializedName("deprecationDate") val deprecationDate: String,
    @SerializedName("infoUrl") val infoUrl: String,
    @SerializedName("minimumSdk") val minimumSdk: Int,
    @SerializedName("newRequiredSdk") val newRequiredSdk: Int,
) : Serializable {

    /** The device's release is below the minimum: the app does not run on it any more. */
    fun isLockedDown(sdkInt: Int): Boolean = sdkInt < minimumSdk

    /** The device's release runs today but falls below the requirement on [deprecationDate]. */
    fun isDeprecated(sdkInt: Int): Boolean = sdkInt < newRequiredSdk
}
