package com.prinovo.smartDocument;

/**
 * Where a document is cut off in a frame, or why it cannot be judged, by the word the
 * classification API answers in "incompleteID".
 */
public enum ImageCutOptions {
    IMAGE_CUT_NA("NA"),
    IMAGE_CUT_OK("OK"),
    IMAGE_CUT_LEFT("Left"),
    IMAGE_CUT_RIGHT("Right"),
    IMAGE_CUT_TOP("Up"),
    IMAGE_CUT_BOTTOM("Down"),
    IMAGE_TOO_FAR("TooFar"),
    IMAGE_TOO_CLOSE("TooClose");

    public final String cutState;

    ImageCutOptions(String cutState) {
        this.cutState = cutState;
    }
}
