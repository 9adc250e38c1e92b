package com.prinovo.sdk.commons;

/**
 * A JPEG file on disk.
 */
public class JPEGRepresentation extends ImageRepresentation {
    public JPEGRepresentation(String path) {
        super(path);
    }
}
