/*
 * Submits a wellness claim with the caller's SSO token and appends the claim's submit JSON after
 * the base header and images.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.WellnessClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class WellnessClaimSubmitRequest extends ClaimSubmitRequest
{
	public WellnessClaimSubmitRequest(String url, WellnessClaim wellnessClaim, String ssoToken)
	{
		super(url, wellnessClaim, ssoToken);
	}

	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		WellnessClaim wellnessClaim = (WellnessClaim) this.claim;

		// Sent under the "owellPmbClaim" field; a claim that is not a WellnessClaim fails at the
		// cast above.
		connection.execute(new StringPart("owellPmbClaim", wellnessClaim.toSubmitJSON()));
	}
}
