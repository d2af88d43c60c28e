package com.elrifen.ezreceipts.util.file;

import java.io.IOException;

/**
 * A receipt file larger than the app accepts.
 */
public class SizeExceededException extends IOException {

    public SizeExceededException(String message) {
        super(message);
    }
}
