/*
 * An unchecked exception type with no message, cause or extra fields.
 */
package com.elrifen.ezreceipts.comm.local.request;

public class ImageDecodeRequest$ParseException extends RuntimeException {}
