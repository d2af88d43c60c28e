package com.elrifen.ezreceipts.util.file;

import java.io.IOException;

/**
 * An image file that could not be read as a picture.
 */
public class NullBitmapException extends IOException {

    public NullBitmapException() {
    }

    public NullBitmapException(String message) {
        super(message);
    }
}
