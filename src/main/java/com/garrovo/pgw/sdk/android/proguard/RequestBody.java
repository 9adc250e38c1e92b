package com.garrovo.pgw.sdk.android.proguard;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of an HTTP request: its media type, file name (null for none), length (-1 when
 * unknown, then it is sent chunked) and its bytes, written to the connection.
 */
public interface RequestBody {
    String getMediaType();

    String getFileName();

    long getContentLength();

    void writeTo(OutputStream outputStream) throws IOException;
}
