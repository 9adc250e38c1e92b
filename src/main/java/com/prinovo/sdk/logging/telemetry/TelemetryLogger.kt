package com.prinovo.sdk.logging.telemetry

/**
 * The feature modules' name for the SDK's one telemetry collector.
 */
typealias TelemetryLogger = com.prinovo.sdk.analytics.telemetry.TelemetryCollector
