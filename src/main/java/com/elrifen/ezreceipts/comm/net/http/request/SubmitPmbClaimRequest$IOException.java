/*
 * A RuntimeException subclass adding no message, cause or fields.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class SubmitPmbClaimRequest$IOException extends RuntimeException {}
