package com.elrifen.framework.android.bean.persistence;

/**
 * Holds the exception that creating or upgrading the tables is guarded against.
 */
public class DBHelper {

    /**
     * It is unchecked, so table creation can throw it without declaring it.
     */
    public static class ParseException extends RuntimeException {
    }
}
