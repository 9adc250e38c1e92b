package com.prinovo.backend.telemetry

/**
 * The back-end flows telemetry tells apart, by the name sent.
 */
enum class FlowType(val value: String) {
    IDV_FLOW("IDV"),
    F2F_FLOW("F2F_FLOW"),
    F2F("F2F"),
    NFC("NFC"),
    NFC_FLOW("NFC_FLOW"),
    POA("POA")
}
