package com.elrifen.ezreceipts.util.file;

/**
 * Holds the exception that ImageSource's logger set-up is guarded against.
 */
public class BitmapSpec {

    /**
     * Unchecked, so it can be caught where nothing declares it.
     */
    public static class NullPointerException extends RuntimeException {
    }
}
