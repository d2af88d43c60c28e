/*
 * Submits an HMR claim with the URL-derived token from StringIds.hmrClaimSubmitUrl, then adds the
 * description and the submission date as string parts after the images.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class HmrClaimSubmitRequest extends ClaimSubmitRequest
{
	public HmrClaimSubmitRequest(String url, HMRClaim hmrClaim)
	{
		super(url, hmrClaim, StringIds.hmrClaimSubmitUrl);
	}

	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		HMRClaim hmrClaim = (HMRClaim) this.claim;
		connection.execute(new StringPart("description", hmrClaim.getDescription()));
		// The submitted-date millis are read in the device's local time zone and formatted as
		// MM/dd/yyyy with slashes, unlike the dashed date in the card receipt request.
		connection.execute(new StringPart("submissionDate", WWDate.fromMillisAssumingLocalTimeZone(claim.getSubmittedDate())
				.toFormattedDate("MM/dd/yyyy")));
	}
}
