/*
 * Submits a substitute receipt for a health care card swipe. The constructor passes
 * StringIds.healthCareCardSubstituteUrl where other subclasses pass an SSO token, and validate
 * appends employer, benefit type and fixed transaction, receipt and submission type parts after
 * the images.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class HealthCareCardSubstituteRequest extends ClaimSubmitRequest
{
	public HealthCareCardSubstituteRequest(String url, HealthCareCardReceipt reciept)
	{
		super(url, reciept, StringIds.healthCareCardSubstituteUrl);
	}
	
	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		
		// The cast only checks that the claim is a HealthCareCardReceipt; getEmployerId is then
		// read through the Claim type.
		Claim claim = (HealthCareCardReceipt) this.claim;
		
		connection.execute(new StringPart("employerID", String.valueOf(claim.getEmployerId())));
		// The benefit type is always sent as 5, whatever the claim's own benefit type is.
		connection.execute(new StringPart("benefitTypeID", String.valueOf(5)));
		connection.execute(new StringPart("transactionType", "CARD"));
		connection.execute(new StringPart("receiptType", "SUBSTITUDE"));
		connection.execute(new StringPart("submissionType", "HCCR"));
	}
}
