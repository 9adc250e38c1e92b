package com.garrovo.pgw.sdk.android.proguard;

import java.io.InputStream;

/**
 * The body of an HTTP response: its media type (null when the server named none), its length
 * (-1 when unknown) and the stream of its bytes.
 */
public interface ResponseBody2 {
    String getMimeType();

    long getContentLength();

    InputStream getStream();
}
