/*
 * Submits a health care card receipt using the caller's SSO token. After the base header and image
 * parts, it adds the swipe date, the swipe amount and a fixed submission type as string parts.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import app.ui.NumberUtil;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class HealthCareCardReceiptSubmitRequest extends ClaimSubmitRequest
{
	public HealthCareCardReceiptSubmitRequest(String url, HealthCareCardReceipt receipt, String ssoToken)
	{
		super(url, receipt, ssoToken);
	}

	@Override
	public void validate() throws RequestCancelledException, IOException
	{
		super.validate();
		HealthCareCardReceipt hccr = (HealthCareCardReceipt) this.claim;

		// The date is formatted as MM-dd-yyyy with dashes, and the amount goes through
		// NumberUtil.formatAmount, not String.valueOf.
		connection.execute(new StringPart("purchaseDate", hccr.getSwipeDate().toFormattedDate("MM-dd-yyyy")));
		connection.execute(new StringPart("purchaseAmount", NumberUtil.formatAmount(hccr.getSwipeAmount())));
		// The same "HCCR" submission type is also sent by HealthCareCardSubstituteRequest.
		connection.execute(new StringPart("submissionType", "HCCR"));
	}
}
