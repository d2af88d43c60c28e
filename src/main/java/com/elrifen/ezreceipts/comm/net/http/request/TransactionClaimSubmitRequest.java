/*
 * Submits a claim tied to an existing transaction. The constructor chooses one of two StringIds
 * values by claim type, and validate appends employer, benefit type, parent transaction and
 * transaction type parts after the images.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import app.phone.DateFormatter;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.TransactionClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class TransactionClaimSubmitRequest extends ClaimSubmitRequest 
{
	public TransactionClaimSubmitRequest(String url,TransactionClaim claim) 
	{			
		// UNVERIFIED_TRANSACTION claims use unverifiedTransactionClaimSubmitUrl; every other type
		// uses transactionClaimSubmitUrl.
		super(url, claim, claim.getType() == ClaimType.UNVERIFIED_TRANSACTION ? StringIds.unverifiedTransactionClaimSubmitUrl : StringIds.transactionClaimSubmitUrl);		
	}

	@Override
	public void validate() throws RequestCancelledException, IOException 
	{
		super.validate();
		
		TransactionClaim claim = (TransactionClaim) this.claim;
		connection.execute(new StringPart("employerID", String.valueOf(claim.getEmployerId())));
		connection.execute(new StringPart("benefitTypeID", String.valueOf(claim.getBenefitTypeId())));
		// The parent transaction id sent is the claim's claim form id; a claim still at -1 sends
		// "-1".
		connection.execute(new StringPart("parentTransactionID", String.valueOf(claim.getClaimFormId())));	
		// The transaction type is turned into text by DateFormatter.formatTransactionType, not
		// String.valueOf.
		connection.execute(new StringPart("transactionType", DateFormatter.formatTransactionType(((TransactionClaim)claim).getTransactionType())));
	}
	
}
