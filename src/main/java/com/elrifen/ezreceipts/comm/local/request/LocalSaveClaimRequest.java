package com.elrifen.ezreceipts.comm.local.request;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.store.ClaimStore;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.ReceiptSubmitService;

import local.LocalRequest;
import locator.ServiceLocator;

/**
 * Saves the claim being submitted as a pending claim in the claim store and hands it to the
 * background submit service. The answer (CommEvents.SUBMIT_CLAIM_TO_PENDING) carries the saved
 * claim; result code 1 when there was no claim to save.
 */
public class LocalSaveClaimRequest extends LocalRequest {

    private final Claim claim;

    public LocalSaveClaimRequest(Claim claim) {
        super(CommEvents.SUBMIT_CLAIM_TO_PENDING);
        this.claim = claim;
    }

    @Override
    public Response execute() {
        if (claim == null) {
            return new Response(this, 1, null);
        }
        claim.setStatus(Claim.STATUS_PENDING);
        claim.setSubmittedDate(System.currentTimeMillis());
        ServiceLocator.get(ClaimStore.class).add(claim);
        ServiceLocator.get(ReceiptSubmitService.class).submit(claim);
        return new Response(this, 0, claim);
    }

    public static class Response extends com.elrifen.framework.comm.Response<LocalSaveClaimRequest> {

        private final int resultCode;

        private final Claim claim;

        public Response(LocalSaveClaimRequest request, int resultCode, Claim claim) {
            super(OK, request);
            this.resultCode = resultCode;
            this.claim = claim;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Claim getClaim() {
            return claim;
        }
    }
}
