// Stands in for the Ixsafen capture SDK's ImageUtils (crops and converts camera frames); the
// stand-in flow has no camera, so nothing calls it yet.
package com.ixsafen.android.sdk.capture.utils

class ImageUtils
