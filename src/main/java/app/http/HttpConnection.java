package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.elrifen.framework.android.comm.http.NamedPart;

/**
 * Wraps one HTTP exchange for HttpResolver. Open is called first with the full URL and method, and
 * then the input stream is read and the status code is logged. HttpRequest.close closes the
 * connection only when the request is cacheable.
 */
public interface HttpConnection 
{
	/**
	 * Reads the received status code.
	 * @return Integer value of the status code.
	 */
	public int getStatusCode();
	
	/**
	 * Flushes the output stream associated with this connection.
	 */
	public void flush();
	
	/**
	 * Sets the http headers in one call.
	 * <p>
	 * @param headers
	 */
	public void setHeaders(List headers);
	
	/**
	 * Closes the connection.
	 */
	public void close();
	
	/**
	 * Adds a property to the http header field.
	 * <p>
	 * @param header
	 * @param value
	 */
	public void addHeader(String header, String value);
	
	/**
	 * Opens the connection.
	 * <p>
	 * @param url - The value that contains the URL for the HTTP call
	 * @param httpMethod - The type of HTTP call that will be made (POST, GET, ...)
	 */
	public void open(String url, String httpMethod);
	
	/**
	 * Sets the namedPart as an http entity.
	 * 
	 * @param namedPart - The data to set as the http entity.
	 * @see NamedPart
	 */
	public void execute(NamedPart namedPart) throws IOException;

	/**
	 * Gets the contents of header field identified by <code>key</code>.
	 * @param key The header key to get.
	 * @return header contents
	 */
	public List getHeader(String key);
	

	/**
	 * @return {@link InputStream} to read the response data from the server
	 */
	public InputStream getInputStream() throws IOException;
}
