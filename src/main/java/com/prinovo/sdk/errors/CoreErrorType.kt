/*
 * A fixed table of core error codes and messages. 1001 to 1006 cover session and asset failures,
 * 1100s are denied permissions and 1200s are missing device capabilities, with the round x00 entry
 * of each hundred as the general case.
 */
package com.prinovo.sdk.errors

/**
 * Errors the core reports, each with the numeric code the host receives and its message.
 */
enum class CoreErrorType(val code: Int, val message: String) {
    CORE_INACTIVE(1001, "Core is not prepared"),
    CORE_IS_OFFLINE(1002, "Error occurred: Feature is not licensed"),
    EXPIRED_JWT(1003, "Session expired"),
    MISSING_ID_DOC_FRONT_DATA(1004, "Missing ID document front side data"),
    FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY(1005, "Failed to retrieve asset from gallery"),
    SCREEN_RECORDING_FAILED(1006, "Screen recording failed"),
    /**
     * FeatureSessionError copies both the code and the message into the error the host receives.
     */
    GENERAL_PERMISSION_ERROR(1100, "A required permission was denied"),
    CAMERA_PERMISSION_ERROR(1101, "Camera permission denied"),
    NFC_PERMISSION_ERROR(1102, "NFC permission denied"),
    GENERAL_CAPABILITY_ERROR(1200, "The device lacks a required capability"),
    CAMERA_FRONT_CAPABILITY_ERROR(1201, "No front camera"),
    CAMERA_BACK_CAPABILITY_ERROR(1202, "No back camera"),
    NFC_CAPABILITY_ERROR(1203, "No NFC"),
    LOCATION_CAPABILITY_ERROR(1204, "No location service"),
    ACCELEROMETER_CAPABILITY_ERROR(1205, "No accelerometer");
}
