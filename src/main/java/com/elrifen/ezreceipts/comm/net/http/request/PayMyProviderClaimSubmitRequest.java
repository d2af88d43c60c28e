/*
 * Submits a pay-my-provider claim: the constructor passes StringIds.payMyProviderClaimSubmitUrl as
 * its third argument, and validate appends the claim's JSON after the base parts.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.PMPClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class PayMyProviderClaimSubmitRequest extends ClaimSubmitRequest
{
	public PayMyProviderClaimSubmitRequest(final String url, final PMPClaim pmpClaim)
	{
		super(url, pmpClaim, StringIds.payMyProviderClaimSubmitUrl);
	}
	
    @Override
	public void validate() throws RequestCancelledException, IOException
    {
    	super.validate();
    	
    	final PMPClaim pmpClaim = (PMPClaim)this.claim;
    	// Sent as the "payMyProviderClaim" part, the last part of the multipart body.
    	this.connection.execute(new StringPart("payMyProviderClaim", pmpClaim.toSubmitJSON()));
    }
}
