package com.elrifen.ezreceipts.util.file;

/**
 * The file is not of a type the app can read as a receipt image.
 */
public class InvalidFileTypeException extends Exception {

    public InvalidFileTypeException(String message) {
        super(message);
    }
}
