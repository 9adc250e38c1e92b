package com.prinovo.sdk.commons;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image kept as a file on disk: its path, its bytes and its decoded bitmap.
 */
public class ImageRepresentation {
    protected final String path;

    public ImageRepresentation(String path) {
        this.path = path;
    }

    public String getPath() { return path; }

    public File getFile() { return new File(path); }

    public String getMimeType() { return "image/jpeg"; }

    public String getFileName() { return getFile().getName(); }

    public InputStream openStream() throws IOException {
        return new FileInputStream(path);
    }

    public byte[] getBytes() throws IOException {
        try (InputStream in = openStream()) {
            return in.readAllBytes();
        }
    }

    /** Null when the file is missing or is no decodable image. */
    public Bitmap getBitmap() {
        return BitmapFactory.decodeFile(path);
    }
}
