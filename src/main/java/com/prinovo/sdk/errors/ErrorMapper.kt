/*
 * Maps failure inputs to CoreErrorType values: lists of denied permissions, or the capability a
 * FeatureManager reports as missing. An input that is not recognised falls back to the general
 * error for its category.
 */
package com.prinovo.sdk.errors

import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.Capability

object ErrorMapper {
    fun mapPermissionError(deniedPermissions: ArrayList<String>): CoreErrorType {
        // An empty list, or one with two or more entries, gives the general error; a specific
        // error needs exactly one denial.
        if (deniedPermissions.size != 1) {
            return CoreErrorType.GENERAL_PERMISSION_ERROR
        }

        val deniedPermission = deniedPermissions[0]

        // Matching is by exact string equality with these literals; any other string falls through
        // to the general error.
        when (deniedPermission) {
            "Manifest.permission.CAMERA" -> {
                return CoreErrorType.CAMERA_PERMISSION_ERROR
            }
            "Manifest.permission.NFC" -> {
                return CoreErrorType.NFC_PERMISSION_ERROR
            }
        }

        return CoreErrorType.GENERAL_PERMISSION_ERROR
    }

    fun mapCapabilityError(manager: FeatureManager): CoreErrorType {
        // A capability not listed here, including any null the manager may return, maps to
        // GENERAL_CAPABILITY_ERROR.
        return when (manager.getMissingCapability()) {
            Capability.CAMERA_FRONT -> CoreErrorType.CAMERA_FRONT_CAPABILITY_ERROR
            Capability.CAMERA_BACK -> CoreErrorType.CAMERA_BACK_CAPABILITY_ERROR
            Capability.NFC -> CoreErrorType.NFC_CAPABILITY_ERROR
            Capability.LOCATION -> CoreErrorType.LOCATION_CAPABILITY_ERROR
            Capability.ACCELEROMETER -> CoreErrorType.ACCELEROMETER_CAPABILITY_ERROR
            else -> CoreErrorType.GENERAL_CAPABILITY_ERROR
        }
    }
}
