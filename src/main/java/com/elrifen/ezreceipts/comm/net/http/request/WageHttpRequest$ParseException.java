/*
 * Several WageHttpRequest helpers catch this and then return null.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class WageHttpRequest$ParseException extends RuntimeException {}
