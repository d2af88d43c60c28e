/*
 * Builds and interprets an HTTP DELETE for one remote image described by an ImageInfo, tagged with
 * the FILE_DELETE_RESPONSE event. parseResponse hands off to parseDeleteResponse, which reads the
 * status code from the shared connection and wraps it in a DeleteImageResponse. The response gets
 * status 0 for 200 or 404, and otherwise -1 with the error parsed from the body.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;
import app.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

public class DeleteImageRequest extends ImageRequest {

	public DeleteImageRequest(String url, ImageInfo imageInfo,String _token) {
		super(CommEvents.FILE_DELETE_RESPONSE, url, imageInfo);
		// The super constructor takes no token, so the inherited token field is assigned
		// afterwards.
		this.token = _token;
	}

	@Override
	protected String getMethod() {
		return "DELETE";
	}
	
	@Override
	public HttpResponse parseResponse(InputStream in) throws TextParserException, IOException {
		try{
			return parseDeleteResponse(in);
		} catch (ImageDeleteRequest$NullPointerException e) {
			return null;
		}
	}
	
	/**
	 * Because 404 counts as success, deleting an image already gone from the server still yields
	 * status 0.
	 */
	public DeleteImageResponse parseDeleteResponse(InputStream in) throws TextParserException, IOException {
		logger.e(new StringBuilder().append("Deleting remote image: ").append(imageInfo.getKey()).append(", url: ").append(this.getUrl()).toString());		
		if (connection.getStatusCode() == 200
				|| connection.getStatusCode() == 404) { //404 is not treated as an error
			return new  DeleteImageResponse(0, this, connection.getStatusCode());
		} else {
			return new  DeleteImageResponse(-1, this, parseErrorResponse(in, false));
		}
	}

	public static class DeleteImageResponse extends HttpResponse {
		
		private int statusCode;

		/**
		 * Status 0 marks success, and the HTTP code (200 or 404 from parseDeleteResponse) is kept
		 * alongside it.
		 */
		public DeleteImageResponse(int status, DeleteImageRequest request, int _statusCode) {
			super(status, request);
			this.statusCode = _statusCode;
		}

		public DeleteImageResponse(int status, DeleteImageRequest request, ExtendedMessage err) {
			super(status, request, err);
		}
	}
}
