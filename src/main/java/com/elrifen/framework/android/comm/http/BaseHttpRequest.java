package com.elrifen.framework.android.comm.http;

import app.http.HttpConnection;

/**
 * <p>
 * Common base class for {@link HttpConnection} implementations.
 * </p>
 */
public abstract class BaseHttpRequest implements HttpConnection {
	protected String url;
	
	/**
	 * Stays 0 until a subclass records a response code.
	 */
	protected int statusCode;
	
	protected boolean multipart;
	
	/**
	 * <p>
	 * Constructs a BaseHttpRequest with a URL.
	 * </p>
	 * 
	 * @param url
	 *            the URL
	 */
	protected BaseHttpRequest(String url) {
		this.url = url;
	}
	
	@Override
	public int getStatusCode() {
		return statusCode;
	}
	
	@Override
	public void flush() {
		// One-way switch: afterwards setHeaders rejects form input and execute accepts parts.
		this.multipart = true;
	}
}
