package com.prinovo.sdk.core

/**
 * Whether a feature can run on this device, and if not, what stands in the way (denied
 * permissions, missing capabilities).
 */
class FeatureValidationResult(val isAvailable: Boolean, val issues: List<String>) {
    fun hasIssues(): Boolean = issues.isNotEmpty()
}
