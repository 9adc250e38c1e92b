package model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The app versions the server accepts, as version codes, and its word on the device's OS.
 */
data class VersionInfo(
    @SerializedName("minimumVersion") val minimumVersion: Int,
    @SerializedName("latestVersion") val latestVersion: Int,
    @SerializedName("osSupport") val osSupportInfo: OsSupportInfo?,
) : Serializable {

    /** This build is below the minimum: it must be updated before it is used. */
    fun isOutdated(versionCode: Int): Boolean = versionCode < minimumVersion

    /** A newer build exists, but this one is still accepted. */
    fun isUpdateAvailable(versionCode: Int): Boolean = versionCode < latestVersion
}
