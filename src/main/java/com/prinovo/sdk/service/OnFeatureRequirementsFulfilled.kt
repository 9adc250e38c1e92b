package com.prinovo.sdk.service

/**
 * Told whether what a feature needs before its session (e.g. the screen-recording consent) was
 * granted.
 */
fun interface OnFeatureRequirementsFulfilled {
    fun onFeatureRequirementsFulfilledListener(fulfilled: Boolean)
}
