/*
 * An unchecked exception type carrying no state of its own.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class GetNotificationsRequest$NullPointerException extends RuntimeException {}
