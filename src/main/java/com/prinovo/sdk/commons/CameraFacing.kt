package com.prinovo.sdk.commons

/**
 * Which camera a feature captures with.
 */
enum class CameraFacing {
    CAMERA_FRONT,
    CAMERA_BACK
}
