/*
 * An unchecked exception with only the default constructor and no fields.
 */
package com.elrifen.ezreceipts.comm.local.request;

public class LocalSaveClaimRequest$NullPointerException extends RuntimeException {}
