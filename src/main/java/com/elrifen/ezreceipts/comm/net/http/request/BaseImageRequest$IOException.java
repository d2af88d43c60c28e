/*
 * FileDownloadRequest.parseResponse catches this and then returns null.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

public class BaseImageRequest$IOException extends RuntimeException {}
