package com.elrifen.ezreceipts.util.file;

/**
 * Holds the exception that ImageFiles' folder look-ups are guarded against.
 */
public class DataImportManager {

    /**
     * Unchecked, so it can be caught where nothing declares it.
     */
    public static class ParseException extends RuntimeException {
    }
}
