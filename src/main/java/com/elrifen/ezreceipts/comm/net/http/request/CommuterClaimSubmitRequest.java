/*
 * Submits a commuter claim: the base request sends the token header and images, then the claim's
 * submit JSON is appended as one string part.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class CommuterClaimSubmitRequest extends ClaimSubmitRequest
{
	public CommuterClaimSubmitRequest(String url, CommuterClaim commuterClaim, String ssoToken)
	{
		super(url, commuterClaim, ssoToken);
	}

	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		CommuterClaim commuterClaim = (CommuterClaim) this.claim;

		// Sent under the "ocmPmbClaim" field, after the image parts added by super.validate().
		connection.execute(new StringPart("ocmPmbClaim", commuterClaim.toSubmitJSON()));
	}
}
