package app.http;

import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.Response;

/**
 * Ties a result to the HttpRequest that produced it, and passes errorType and the optional message
 * to Response unchanged.
 */
public class HttpResponse extends Response 
{	
	/**
	 * Creates a response.
	 * @param errorType int
	 * @param request HttpRequest
	 */
	public HttpResponse(int errorType, HttpRequest request) 
	{
		super(errorType, request);
	}
	
	/**
	 * Creates a response with a message.
	 * @param errorType
	 * @param request
	 * @param message
	 */
	public HttpResponse(int errorType, HttpRequest request, ExtendedMessage message)
	{
		super(errorType, request, message);
	}		
}
