/*
 * Carries the evaluation of one camera frame for the smart document feature. It is built from an
 * Au10Update, which goes straight to the superclass constructor, and it then holds mutable results
 * that other code fills in through setters and reads through getters. Integer status codes come
 * from the constants at the top. The image-cut state is a string taken from ImageCutOptions. The
 * three Boolean replay flags stay null until their setter runs, because those setters take a
 * primitive boolean, so null means the flag was never set.
 */
package com.prinovo.smartDocument;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.smartDocument.detector.Au10Barcode;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SmartDocumentFeatureSessionFrame extends Au10Update {
    /**
     * These codes are stored by setStatus, setIdStatus and setTooClose. Nothing in those setters
     * limits them to these values, so any int is kept as given.
     */
    public static final int GOOD_IMAGE_QUALITY = 1;
    public static final int BAD_IMAGE_QUALITY = 0;
    public static final int NO_ID_DETECTED = 2;
    public static final int IMAGE_TOO_FAR = 10;
    public static final int IMAGE_TOO_CLOSE = 11;
    public static final int IMAGE_OUTSIDE_THE_FRAME = 12;
    public static final int FAILED_DOC_REPLAY = 13;

    /**
     * idStatus starts at GOOD_IMAGE_QUALITY (1), while status starts at BAD_IMAGE_QUALITY (0), so
     * a frame that nobody updates reports 1 for its ID status and 0 for its overall status.
     */
    private int idStatus = GOOD_IMAGE_QUALITY;

    private int tooClose = GOOD_IMAGE_QUALITY;

    @Deprecated
    public static final String IMAGE_CUT_NA = "NA";

    @Deprecated
    public static final String IMAGE_CUT_OK = "OK";

    @Deprecated
    public static final String IMAGE_CUT_LEFT = "Left";

    @Deprecated
    public static final String IMAGE_CUT_RIGHT = "Right";

    @Deprecated
    public static final String IMAGE_CUT_TOP = "Up";

    @Deprecated
    public static final String IMAGE_CUT_BOTTOM = "Down";

    /**
     * The default comes from the ImageCutOptions OK state rather than the deprecated IMAGE_CUT_OK
     * string, and setIncompleteID accepts any string.
     */
    private String incompleteID = ImageCutOptions.IMAGE_CUT_OK.cutState;

    private boolean result = false;

    private boolean preCaptureFrame = false;

    private boolean idVertical = false;//mark id as vertical

    private int status = BAD_IMAGE_QUALITY;

    /**
     * Stays null until setBarcodes is called. getBarcodes hands back the list that was stored.
     */
    private ArrayList<Au10Barcode> barcodes;

    private JSONObject evaluationJson;
    private Boolean isAlive = null;
    private Boolean isScreen = null;
    private Boolean isPaper = null;


    public SmartDocumentFeatureSessionFrame(Au10Update data) {
        super(data);
    }

    public ArrayList<Au10Barcode> getBarcodes() {
        return barcodes;
    }

    public JSONObject getEvaluationJson() {
        return evaluationJson;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public String getIncompleteID() {
        return incompleteID;
    }

    public Boolean getPaper() {
        return isPaper;
    }

    public Boolean getScreen() {
        return isScreen;
    }

    public int getStatus() {
        return status;
    }

    public int getTooClose() {
        return tooClose;
    }

    public boolean hasResult() {
        return result;
    }

    public Boolean isAlive() {
        return isAlive;
    }

    public boolean isIdVertical() {
        return idVertical;
    }

    public boolean isPreCaptureframe() {
        return preCaptureFrame;
    }

    public void setBarcodes(ArrayList<Au10Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    public void setEvaluationJson(@NotNull JSONObject evaluationJson) {
        this.evaluationJson = evaluationJson;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setIncompleteID(String incompleteID) {
        this.incompleteID = incompleteID;
    }

    public void setIsAlive(boolean alive) {
        isAlive = alive;
    }

    public void setPaper(boolean paper) {
        isPaper = paper;
    }

    /**
     * The flag only ever moves from false to true, and no call clears it once it is set.
     */
    public void setPreCaptureFrame() {
        this.preCaptureFrame = true;
    }

    /**
     * hasResult returns whatever value is passed here.
     */
    public void setResult(boolean clippedID) {
        this.result = clippedID;
    }

    public void setScreen(boolean screen) {
        isScreen = screen;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTooClose(int tooClose) {
        this.tooClose = tooClose;
    }

    public void setVertical(boolean vertical) {
        this.idVertical = vertical;
    }
}
