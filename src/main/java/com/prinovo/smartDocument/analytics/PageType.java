package com.prinovo.smartDocument.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Lists the capture screens, each paired with a fixed label that getLabel returns. Labels are in
 * camel case and differ from name(), so the reported string has to come from getLabel.
 */
public enum PageType {
    INTRO_PAGE_FRONT("IntroPageFront"),
    INTRO_PAGE_BACK("IntroPageBack"),
    ERROR("Error"),
    SDC_FRONT("SDCFront"),
    SDC_FRONT_IMAGE_REVIEW("SDCFrontImageReview"),
    SDC_BACK("SDCBack"),
    SDC_BACK_IMAGE_REVIEW("SDCBackImageReview");

    @NotNull
    private final String label;

    PageType(String label) {
        this.label = label;
    }

    @NotNull
    public final String getLabel() {
        return label;
    }
}
