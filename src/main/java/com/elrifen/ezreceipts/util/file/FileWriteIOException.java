package com.elrifen.ezreceipts.util.file;

import java.io.IOException;

/**
 * Writing a file failed (for example the storage is full); wraps the cause.
 */
public class FileWriteIOException extends IOException {

    public FileWriteIOException(Throwable cause) {
        super(cause);
    }

    public FileWriteIOException(String message) {
        super(message);
    }
}
