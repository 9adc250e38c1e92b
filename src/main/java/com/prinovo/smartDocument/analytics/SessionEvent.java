package com.prinovo.smartDocument.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * Lists session events, each paired with a fixed label that getLabel returns. Most labels are
 * words, but CAMERA_TIMEOUT carries a numeric string. The replay outcomes use short labels such as
 * Passed, so a label alone does not show which event it came from.
 */
public enum SessionEvent {
    PAGE_LOADED("PageLoaded"),
    SESSION_START("SessionStart"),
    CAMERA_TIMEOUT("6001"),
    CLICK_START("ClickStart"),
    CLICK_CANCEL("ClickCancel"),
    APPROVE("Approve"),
    REFRESH("Refresh"),
    RETRY("Retry"),
    UPLOAD("Upload"),
    MANUAL_CAPTURE("ManualCapture"),
    AUTO_CAPTURE("AutoCapture"),
    USER_CANCEL("UserCancel"),
    SENT_TO_DOC_REPLAY("DocReplay"),
    DOC_REPLAY_PASSED("Passed"),
    DOC_REPLAY_FAILED_SCREEN("FailedScreen"),
    DOC_REPLAY_FAILED_PAPER("FailedPaper"),
    DOC_REPLAY_SERVER_FAILURE("ServerFailure");

    @NotNull
    private final String label;

    SessionEvent(String label) {
        this.label = label;
    }

    @NotNull
    public final String getLabel() {
        return label;
    }
}
