package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.ImageInfo;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;
import app.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;

public class ImageDownloadRequest extends ImageRequest {

	public ImageDownloadRequest(String url, ImageInfo imageInfo,String _token) {
		super(CommEvents.FILE_DOWNLOAD_RESPONSE, url, imageInfo);
		this.token = _token;
		this.contentType = "image/*";
	}

	@Override
	protected String getMethod() {
		return "GET";
	}
	
	/**
	 * Returning false keeps this request out of whatever response caching the base request
	 * applies.
	 */
	@Override
	protected boolean isCacheable() {
		return false;
	}
	
	@Override
	public HttpResponse parseResponse(InputStream in) throws TextParserException, IOException {
		try{
		return parseDownloadResponse(in);
		}catch (ImageDownloadRequest$ParseException e) {
			return null;
		}
	}
	
	public ImageDownloadResponse parseDownloadResponse(InputStream in) throws TextParserException, IOException {
		logger.e(new StringBuilder().append("Checking or downloading image: ").append(imageInfo.getKey()).append(", url: ").append(this.getUrl()).toString());
		
		// A 304 or 404 still returns status 0 with statusCode set to that code, so callers must
		// check getStatusCode before treating content as image data.
		if (connection.getStatusCode() == 200
				|| connection.getStatusCode() == 304
				|| connection.getStatusCode() == 404) { //304 and 404 are not treated as errors
			String lastModifiedValue = this.getHeader("Last-Modified");
			logger.e(new StringBuilder().append("lastModifiedValue ").append(lastModifiedValue).toString());
			return new ImageDownloadResponse(0, this, in,lastModifiedValue,connection.getStatusCode());
		} else {
			return new ImageDownloadResponse(-1, this, parseErrorResponse(in, false));
		}
	}
	
	public static class ImageDownloadResponse extends HttpResponse {
		
		/**
		 * The response body stream, passed through unread; it stays null in error responses built
		 * by the second constructor.
		 */
		private InputStream content;
		private String lastModified;
		private int statusCode;

		public ImageDownloadResponse(int status, ImageDownloadRequest request, InputStream _content,String _lastModified,int _statusCode) {
			super(status, request);
			this.content = _content;
			this.lastModified = _lastModified;
			this.statusCode = _statusCode;
			
		}

		public ImageDownloadResponse(int status, ImageDownloadRequest request, ExtendedMessage err) {
			super(status, request, err);
		}

		public InputStream getContent() {
			return content;
		}
		
		public String getLastModified() {
			return lastModified;
		}
		
		public int getStatusCode() {
			return statusCode;
		}
	}
}
