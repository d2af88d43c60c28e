package com.elrifen.ezreceipts.util.file;

import java.io.IOException;

/**
 * The file is not of a type the app can read as a receipt image.
 */
public class InvalidFileTypeException extends IOException {

    public InvalidFileTypeException(String message) {
        super(message);
    }
}
