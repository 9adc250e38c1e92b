package com.prinovo.faceliveness

/**
 * The helmet session's captured frame, with the helmet verdict it carries.
 */
class HelmetDetectionResult(frame: HelmetDetectionFrame) : FaceLivenessResult(frame)
