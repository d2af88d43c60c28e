/*
 * Adds one step to the inherited claim submission: after the base validation, the claim's submit
 * XML is written to the connection as a string part named ohcPmbClaim.
 */
package com.elrifen.ezreceipts.comm.net.http.request

import com.elrifen.ezreceipts.bean.PmbClaim
import com.elrifen.framework.android.comm.http.StringPart
import com.elrifen.framework.comm.RequestCancelledException
import java.io.IOException

class SubmitPmbClaimRequest(userToken: String, claim: PmbClaim, url: String) : ClaimSubmitRequest(userToken, claim, url) {
    @Throws(RequestCancelledException::class, IOException::class)
    override fun validate() {
        super.validate()
        // The cast relies on the constructor only accepting a PmbClaim.
        val pmbClaim: PmbClaim = this.claim as PmbClaim
        this.connection.execute(StringPart("ohcPmbClaim", pmbClaim.toSubmitXML()))
    }
}
