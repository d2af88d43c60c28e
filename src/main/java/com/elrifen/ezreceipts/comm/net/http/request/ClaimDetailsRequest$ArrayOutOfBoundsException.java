/*
 * ClaimDetailsRequest.parseResponse catches this and then returns null instead of a result.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class ClaimDetailsRequest$ArrayOutOfBoundsException extends RuntimeException {}
