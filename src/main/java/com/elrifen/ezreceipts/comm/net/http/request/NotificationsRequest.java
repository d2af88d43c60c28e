/*
 * Fetches notifications with a GET using a JSON content type. A 200 reply is parsed into a list by
 * NotificationsParser, and other codes give a -1 response whose error comes from
 * parseErrorResponse called with true. A recipient id, -1 when none is given, is kept for
 * appendIdToUrl. validate applies appendIdToUrl to the token field after the base validation.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.bean.xml.parsers.NotificationsParser;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.AbstractTextParser;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.RequestCancelledException;
import app.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class NotificationsRequest extends WageHttpRequest {


	private final long recipientId;
	
	public NotificationsRequest(String url,String _token) {
		// Delegates with -1 as the recipient id.
		this(url,_token, -1);
		this.contentType = "application/json";
	}
	
	public NotificationsRequest(String url,String _token, long receipientId) {
		super(CommEvents.NOTIFICATIONS_RESPONSE, url,_token);
		this.contentType = "application/json";
		this.recipientId = receipientId;
	}
	
	@Override
	protected String getMethod() {
		return "GET";
	}
	
	@Override
	public HttpResponse parseResponse(InputStream in) throws TextParserException, IOException {
		try{
			return parseNotifications(in);
		} catch (GetNotificationsRequest$NullPointerException e) {
			return null;
		}
	}
	
	@Override
	public void validate() throws RequestCancelledException, IOException {
		super.validate();
		this.token = this.appendIdToUrl(this.token);
	}
	
	/**
	 * Adds a slash when one is missing, then the recipient id in braces. For example, "a/b" with
	 * id 42 becomes "a/b/{42}", and the default id gives "a/b/{-1}". A null argument throws
	 * NullPointerException at endsWith.
	 */
	protected String appendIdToUrl(String url) {
		if (!url.endsWith("/")) {
			url = url + "/";
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		sb.append("{");
		sb.append(this.recipientId);
		sb.append("}");
		return sb.toString();
	}
	
	public NotificationsResponse parseNotifications(InputStream in) throws TextParserException, IOException {
		try{
			if (connection.getStatusCode() == 200) {
						
				AbstractTextParser parser = new NotificationsParser(in);
				// The parse result is cast to a raw ArrayList; its element type is whatever
				// NotificationsParser returns.
				return new NotificationsResponse(this, (ArrayList)parser.parse());
				
			} else {
				return new NotificationsResponse(this, parseErrorResponse(in, true));
			}
		} catch (GetNotificationsRequest$NullPointerException e) {
			return null;
		}
	}
	
	public static class NotificationsResponse extends HttpResponse{

		/**
		 * Stays null in error responses.
		 */
		private ArrayList notifications;
		
		public NotificationsResponse(NotificationsRequest request, ArrayList<Notification> notifications) {
			super(0, request);
			this.notifications = notifications;
		}
		
		public NotificationsResponse(NotificationsRequest request, ExtendedMessage err) {
			super(-1, request, err);
		}

		public ArrayList getNotifications() {
			return notifications;
		}
	}
}
