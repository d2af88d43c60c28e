/*
 * Asks the server for a claim form id with a GET that carries an SSO token. parseResponse hands
 * off to parseQueryResponse, which wraps the outcome in a ClaimFormIdResult: status 0 with the id
 * on HTTP 200, or status -1 with the parsed error message otherwise.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import app.http.HttpResponse;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ClaimFormIdQueryRequest extends WageHttpRequest
{
	public ClaimFormIdQueryRequest(String url, String ssoToken)
	{
		// The request is built with the INIT_SSO_TOKEN_RESPONSE event, not a query-specific event.
		super(CommEvents.INIT_SSO_TOKEN_RESPONSE, url, ssoToken);
	}

	@Override
	protected String getMethod()
	{
		return "GET";
	}

	@Override
	public HttpResponse parseResponse(InputStream responseStream) throws TextParserException, IOException
	{
		try
		{
			return parseQueryResponse(responseStream);
		}
		catch (SSOInitRequest$ArrayOutOfBoundsException e)
		{
			return null;
		}
	}

	public ClaimFormIdResult parseQueryResponse(InputStream responseStream) throws TextParserException, IOException
	{
		// Only an exact HTTP 200 counts as success; any other status, redirects included, goes to
		// the error branch.
		if (connection.getStatusCode() == HttpURLConnection.HTTP_OK)
		{
			// The id comes from the "QueryParam-1" response header, not from the body, so
			// responseStream is read only in the error branch.
			String claimFormId = getHeader("QueryParam-1");

			return new ClaimFormIdResult(0, this, claimFormId);
		}
		else
			return new ClaimFormIdResult(-1, this, parseErrorResponse(responseStream, false));
	}

	/**
	 * The error constructor never sets claimFormId, so getClaimFormId returns null for a status -1
	 * result.
	 */
	public static class ClaimFormIdResult extends HttpResponse
	{
		private String claimFormId;

		public ClaimFormIdResult(int status, ClaimFormIdQueryRequest request, String claimFormId)
		{
			super(status, request);
			this.claimFormId = claimFormId;
		}

		public ClaimFormIdResult(int status, ClaimFormIdQueryRequest request, ExtendedMessage errorMessage)
		{
			super(status, request, errorMessage);
		}

		public String getClaimFormId()
		{
			return claimFormId;
		}
	}

}
