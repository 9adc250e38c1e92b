/*
 * Gson-mapped record of OS type, version, API level, app version, build number and device ID.
 * Equality and hashing take in all six fields.
 */
package payment

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null, so equals and hashCode need no null handling. Only osType and osVersion
 * are read-only.
 */
internal class UserDeviceData(
    @SerializedName("osType")
    val osType: String,

    @SerializedName("osVersion")
    val osVersion: String,

    @SerializedName("osAPILevel")
    var osAPILevel: Int,

    @SerializedName("applicationVersion")
    var applicationVersion: String,

    @SerializedName("applicationBuildNumber")
    var applicationBuildNumber: Int,

    @SerializedName("deviceID")
    var deviceID: String,
) {
    override fun toString(): String {
        return "UserDeviceData(osType=$osType, osVersion=$osVersion, osAPILevel=$osAPILevel, applicationVersion=$applicationVersion, applicationBuildNumber=$applicationBuildNumber, deviceID=$deviceID)"
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. It returns
     * true only if all six match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDeviceData) return false

        if (osType != other.osType) return false
        if (osVersion != other.osVersion) return false
        // Int fields compare by value here.
        if (osAPILevel != other.osAPILevel) return false
        if (applicationVersion != other.applicationVersion) return false
        if (applicationBuildNumber != other.applicationBuildNumber) return false
        if (deviceID != other.deviceID) return false
        return true
    }

    /**
     * Starts from the osType hash and multiplies by 31 before adding each next field. For example,
     * with two fields hashing to h1 and h2 the result is 31*h1+h2. The order must match equals'
     * field set.
     */
    override fun hashCode(): Int {
        var result = osType.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + osAPILevel.hashCode()
        result = 31 * result + applicationVersion.hashCode()
        result = 31 * result + applicationBuildNumber.hashCode()
        result = 31 * result + deviceID.hashCode()
        return result
    }
}
