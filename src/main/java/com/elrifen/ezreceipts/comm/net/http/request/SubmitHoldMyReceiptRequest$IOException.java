/*
 * An unchecked exception declared with no fields or constructors.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class SubmitHoldMyReceiptRequest$IOException extends RuntimeException {}
