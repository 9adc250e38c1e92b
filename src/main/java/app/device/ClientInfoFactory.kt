/*
 * Builds a UserDeviceData record from fixed OS and version values, the running device's Android
 * release and API level, and an identifier taken from the given DeviceIdProvider. The version name
 * loses any suffix from its first underscore, so "3.19.0_beta" would become "3.19.0", while
 * "3.19.0" stays as it is.
 */
package app.device

import android.os.Build
import payment.UserDeviceData

internal class ClientInfoFactory {
    companion object {
        fun create(deviceIdProvider: DeviceIdProvider): UserDeviceData {
            var sdkVersionName = "3.19.0"
            // Drop any suffix starting at '_' from the version name
            if (sdkVersionName.contains("_")) {
                sdkVersionName = sdkVersionName.substring(0, sdkVersionName.indexOf("_"))
            }
            return UserDeviceData(
                osType = "android",
                osVersion = Build.VERSION.RELEASE,
                osAPILevel = Build.VERSION.SDK_INT,
                applicationVersion = sdkVersionName,
                applicationBuildNumber = 3000763,
                deviceID = deviceIdProvider.deviceId
            )
        }
    }
}
