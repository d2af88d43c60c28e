/*
 * Submits a PayMe claim: the constructor passes StringIds.payMeClaimSubmitUrl as its third
 * argument, and validate appends the claim's submit JSON after the base header and images.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.PayMeClaim;
import com.elrifen.framework.android.comm.http.StringPart;
import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;

public class PayMeClaimSubmitRequest extends ClaimSubmitRequest
{
    public PayMeClaimSubmitRequest(final String url, PayMeClaim payMeClaim)
    {
    	super(url, payMeClaim, StringIds.payMeClaimSubmitUrl);
    }

    @Override
    public void validate() throws RequestCancelledException, IOException
    {
        super.validate();
        
        PayMeClaim payMeClaim = (PayMeClaim)this.claim;
        // The JSON goes in the "payMeClaim" field; the cast throws ClassCastException if the claim
        // is not a PayMeClaim.
        this.connection.execute(new StringPart("payMeClaim", payMeClaim.toSubmitJSON()));
    }
}
