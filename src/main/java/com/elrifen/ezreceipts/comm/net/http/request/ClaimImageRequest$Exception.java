/*
 * An unchecked exception type with no fields or overridden methods.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class ClaimImageRequest$Exception extends RuntimeException {}
