/*
 * An unchecked exception type declared with an empty body.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class ImageUploadRequest$NullPointerException extends RuntimeException {}
