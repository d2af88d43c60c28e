package com.elrifen.ezreceipts.comm.net.http.request;

import app.logging.LogManager;
import app.logging.Logger2;

import java.net.URI;
import java.net.URISyntaxException;

public class PathEncoder
{
	final static private Logger2 logger;
	
	/**
	 * The logger is final, so it is assigned exactly once in finally, whichever way the lookup
	 * ends.
	 */
	static
	{
		Logger2 tempLogger = null;
		try
		{
			tempLogger = LogManager.getInstance().getLogger(PathEncoder.class);
		}
		catch (URLPartsEncoder$ParseException e)
		{
		}
		finally
		{
			logger = tempLogger;
		}
	}

	/**
	 * Path encode a segment - URLEncoder doesn't encode space as '%20' in path segment, so we use URI.toASCIIString instead.
	 * @param unencoded the path segment to encode
	 * @return the encoded path segment
	 */
	public static String encodePathSegment(String unencoded)
	{
		try
		{
			// The leading "/" makes the input a path, so URI applies path escaping. substring(1)
			// then drops that slash again. For example, "a b" becomes "/a%20b", then "a%20b".
			URI uri = new URI(null, null, "/" + unencoded, null);
			String encoded = uri.toASCIIString().substring(1);

			logger.debug("encoded " + unencoded + " to " + encoded);
			return encoded;
		}
		catch (URISyntaxException e)
		{
			// URISyntaxException is rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
