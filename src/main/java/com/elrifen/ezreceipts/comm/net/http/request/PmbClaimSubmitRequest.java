/*
 * Submits a PMB claim with the caller's SSO token, adding the claim as XML after the base header
 * and image parts.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class PmbClaimSubmitRequest extends ClaimSubmitRequest
{
	public PmbClaimSubmitRequest(String url, PmbClaim claim, String ssoToken)
	{
		super(url, claim, ssoToken);
	}
	
	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		
		PmbClaim pmb = (PmbClaim) this.claim;
		
		// The field name depends on isHcClaim(): "ohcPmbClaim" when true and "odcPmbClaim"
		// otherwise. The body is XML, not JSON.
		connection.execute(new StringPart(pmb.isHcClaim() ? "ohcPmbClaim" : "odcPmbClaim", pmb.toSubmitXML()));
	}
}
