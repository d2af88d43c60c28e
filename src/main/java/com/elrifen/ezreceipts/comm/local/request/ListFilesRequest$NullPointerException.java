/*
 * A plain RuntimeException subclass that adds no state or behavior.
 */
package com.elrifen.ezreceipts.comm.local.request;

public class ListFilesRequest$NullPointerException extends RuntimeException {}
