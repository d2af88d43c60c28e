/*
 * Base for multipart POST claim submissions. validate adds an optional submission-token header,
 * flushes, then attaches every receipt image unless the claim is an expedited-flow PMB claim. Each
 * subclass calls super.validate() first and then appends its own string parts, so those parts
 * always follow the images. parseSubmitResponse reads the ClaimFormID and NewDependentIDs cookies,
 * writes the parsed claim form id back into the shared claim, and returns a map from old to new
 * dependent ids.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import android.text.TextUtils;

import app.http.HttpResponse;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ClaimSubmitRequest extends WageHttpRequest
{
	protected Claim claim;
	private static String newDependentIdsHeader = "NewDependentIDs";
	private static String claimFormIdHeader = "ClaimFormID";
	
	/**
	 * The localized string is used as a format with one argument, the path-encoded user name, and
	 * the result becomes the ssoToken argument. For example, the user name "a b" is inserted as
	 * "a%20b".
	 */
	public ClaimSubmitRequest(final String url, final Claim claim, final int localizedStringId)
	{
		this(url, claim, String.format(getLocalizedString(localizedStringId), PathEncoder.encodePathSegment(claim.getUserName())));
	}
	
	public ClaimSubmitRequest(final String url, final Claim claim, final String ssoToken)
	{
		super(CommEvents.RECEIPT_RESOLVED, url, ssoToken);
		this.claim = claim;
	}
	
	/**
     * Expedited flow pmb claims upload no images.
     * @return true for a pmb claim of benefit type 5 in the expedited flow.
     */
	private boolean isExpeditedFlow()
    {
    	return claim instanceof PmbClaim && claim.getBenefitTypeId() == 5L &&
    			((PmbClaim)claim).getClaimAiStatus() == PmbClaim.ClaimAiStatus.EXPEDITED_FLOW;
    }
    
	@Override
	protected String getMethod()
	{
		return "POST";
	}
	
	@Override
	public HttpResponse parseResponse(InputStream responseStream) throws TextParserException, IOException
	{
		try
		{
			return parseSubmitResponse(responseStream);
		}
		catch (SubmitWageHttpRequest$IOException e)
		{
			return null;
		}
	}

	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		
		// The header is added before connection.flush(), and the file parts are added after it; an
		// empty or null token adds no header.
		String submitToken = claim.getSubmissionToken();
		if (!TextUtils.isEmpty(submitToken))
			connection.addHeader("submission-token", submitToken);
		
		connection.flush();
		
		// Add receipt attachments if not expedited flow pmb claim.
		if (!isExpeditedFlow())
		{
			// Each FileItem path becomes one file part named by getAttachmentFieldName(), in list
			// order; an empty list adds no parts.
			List<FileItem> images = claim.getFiles().getFileItems();
            for (FileItem image : images)
            {
                connection.execute(FileDataRequest.createFromFile(getAttachmentFieldName(), image.getPath()));
            }
		}
	}

	public Claim getClaim() { return claim; }
	
	/**
	 * Subclasses can override this to send the images under a different multipart field name.
	 */
	protected String getAttachmentFieldName()
	{
		return "receiptImages";
	}
	
	/**
	 * Overridable so that a subclass can accept a status other than 200 as success.
	 */
	protected int getSuccessStatusCode()
	{
		return HttpURLConnection.HTTP_OK;
	}
	
	public SubmitResult parseSubmitResponse(InputStream responseStream) throws TextParserException, IOException
	{
		if (connection.getStatusCode() == getSuccessStatusCode())
		{
			// The claim form id is read from a cookie named ClaimFormID; if present it must parse
			// as a long, or Long.parseLong throws NumberFormatException. If it is absent, the
			// claim keeps its previous claim form id.
			String claimFormIdString = getCookieValue(claimFormIdHeader);
			if (claimFormIdString != null)
			{
				long claimFormIdLong = Long.parseLong(claimFormIdString);
				claim.setClaimFormId(claimFormIdLong);
			}
			
			Map<Long, Long> dependentsMap =	new HashMap<Long, Long>();
			String dependentsString = getCookieValue(newDependentIdsHeader);
			
			logger.debug("NewDependentIDs header:" + dependentsString);
			
			if (dependentsString != null)
			{
				dependentsString = URLDecoder.decode(dependentsString, "UTF-8");
				// After URL decoding, entries are separated by "|" and each one is "old:new". For
				// example, "12%3A34%7C56%3A78" decodes to "12:34|56:78" and gives {12→34, 56→78}.
				// A repeated old id keeps the last value, and an entry without ":" throws
				// ArrayIndexOutOfBoundsException.
				String[] dependentEntries = dependentsString.split("\\|");
				
				for (String entry : dependentEntries)
				{
					String[] keyValue = entry.split(":");
					
					long oldDependentId = Long.parseLong(keyValue[0]);
					long newDependentId = Long.parseLong(keyValue[1]);
					
					dependentsMap.put(oldDependentId, newDependentId);
				}
			}
			
			// In the expedited flow the claim form id is passed on as the submission token.
			String submissionToken = isExpeditedFlow() ? claimFormIdString : null;
			// True when a benefit-type-5 PMB claim still has claim form id -1 after the cookie
			// step. This value, not isExpeditedFlow(), is what SubmitResult stores as its
			// expedited flag.
			boolean isPmbPendingClaim = claim instanceof PmbClaim && claim.getBenefitTypeId() == 5L && claim.getClaimFormId() == -1L;
			return new SubmitResult(0, this, dependentsMap, submissionToken, isPmbPendingClaim);
		}
		else
		{
			return new SubmitResult(-1, this, parseErrorResponse(responseStream, false));
		}
	}

	/**
	 * A result built by the error constructor has a null dependent map, a null submission token
	 * and expedited set to false.
	 */
	public static class SubmitResult extends HttpResponse
	{
		private Map dependentIdMap;
		private String submissionToken;
		private boolean expedited;

		public SubmitResult(int status, ClaimSubmitRequest request, Map<Long, Long> dependentIdMap, String submissionToken, boolean expedited)
		{
			super(status, request);
			this.dependentIdMap = dependentIdMap;
			this.submissionToken = submissionToken;
			this.expedited = expedited;
		}

		public SubmitResult(int status, ClaimSubmitRequest request, ExtendedMessage errorMessage)
		{
			super(status, request, errorMessage);
		}

		public String getSubmissionToken()
		{
			return submissionToken;
		}
		
		public Map<Long, Long> getDependentIdMap()
		{
			return dependentIdMap;
		}
		
		public boolean isExpedited()
		{
			return expedited;
		}
	}
}
