package com.prinovo.sdk.commons;

/**
 * An SDK error: a numeric code with its message, plus the title, severity, feature type and
 * failure reason that the screens and the host read.
 */
public class Au10Error {
    protected int errorCode;
    protected String errorMessage;
    protected String errorTitle;
    protected String severity = "Error";
    protected String type;
    protected String failureReason;

    public Au10Error(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Au10Error(String errorMessage) {
        this(-1, errorMessage);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    /** The message as the host shows it: the failure reason, when one is known, after the message. */
    public String getMessage() {
        return failureReason == null || failureReason.isEmpty() ? errorMessage : errorMessage + ": " + failureReason;
    }

    public String getErrorTitle() { return errorTitle; }
    public void setErrorTitle(String errorTitle) { this.errorTitle = errorTitle; }

    public String getSeverity() { return severity; }
    public void setSeverity(String severity) { this.severity = severity; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getFailureReason() { return failureReason; }
    public void setFailureReason(String failureReason) { this.failureReason = failureReason; }

    @Override
    public String toString() {
        return "Au10Error(" + errorCode + ", " + getMessage() + (type != null ? ", " + type : "") + ")";
    }
}
