package com.prinovo.sdk.protocol;

import com.prinovo.sdk.commons.ImageRepresentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of a feature session: the frame it ended on, the saved image (and its cropped
 * copy) and the named data the back end sends along (e.g. "optionalData").
 */
public class FeatureSessionResult {
    private Au10Update frameData;
    private ImageRepresentation imageRepresentation;
    private File croppedImageFile;
    private String type;
    private final Map<String, Object> data = new HashMap<>();
    private SessionResultCode sessionResultCode = SessionResultCode.SESSION_RESULT_CODE_SUCCESS;

    public FeatureSessionResult(Au10Update frameData) {
        this.frameData = frameData;
    }

    public Au10Update getFrameData() { return frameData; }
    public void setFrameData(Au10Update frameData) { this.frameData = frameData; }

    public ImageRepresentation getImageRepresentation() { return imageRepresentation; }
    public void setImageRepresentation(ImageRepresentation imageRepresentation) {
        this.imageRepresentation = imageRepresentation;
    }

    /** The saved image's file; null until an image is set. */
    public File getImageFile() {
        return imageRepresentation == null ? null : imageRepresentation.getFile();
    }

    /** The cropped copy when one was saved, else the full image. */
    public File getCroppedImageFile() {
        return croppedImageFile != null ? croppedImageFile : getImageFile();
    }
    public void setCroppedImageFile(File file) { this.croppedImageFile = file; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public Object getDataByKey(String key) { return data.get(key); }
    public void putData(String key, Object value) { data.put(key, value); }
    public Map<String, Object> getData() { return data; }

    /** Adds a named value to the data the host receives with the result. */
    public void addToSessionData(String key, Object value) { data.put(key, value); }

    public SessionResultCode getSessionResultCode() { return sessionResultCode; }
    public void setSessionResultCode(SessionResultCode code) { this.sessionResultCode = code; }
}
