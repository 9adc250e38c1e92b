/*
 * Pairs an installed package's PackageInfo with an integer position.
 */
package app.device2

import android.content.pm.PackageInfo

data class ApplicationData(
    val packageInfo: PackageInfo,
    val position: Int
)
