/*
 * A plain RuntimeException subclass with only the implicit constructor.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class HmrImageRequest$ParseException extends RuntimeException {}
