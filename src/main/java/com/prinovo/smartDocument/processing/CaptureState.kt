package com.prinovo.smartDocument.processing

/**
 * Where a document capture stands: no usable document (AVAILABLE_0), a usable one while the
 * device moves (AVAILABLE_1), taking the picture (CAPTURING), done (FINISH).
 */
enum class CaptureState {
    AVAILABLE_0,
    AVAILABLE_1,
    CAPTURING,
    FINISH
}
