package com.elrifen.ezreceipts.comm;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.bean.PMPClaim;
import com.elrifen.ezreceipts.bean.PayMeClaim;
import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.ezreceipts.bean.TransactionClaim;
import com.elrifen.ezreceipts.bean.WellnessClaim;
import com.elrifen.ezreceipts.bean.store.ClaimStore;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClientConfiguration;
import com.elrifen.ezreceipts.comm.net.http.request.ClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.CommuterClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.HealthCareCardReceiptSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.HmrClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.PayMeClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.PayMyProviderClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.PmbClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.TransactionClaimSubmitRequest;
import com.elrifen.ezreceipts.comm.net.http.request.WellnessClaimSubmitRequest;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.Response;
import com.elrifen.framework.comm.ResponseListener;

import locator.ServiceLocator;

/**
 * Submits saved receipts in the background for the signed-in user. It holds that user's
 * credentials from sign-in (setCredentials) until logout (clear).
 */
public class ReceiptSubmitService {

    private String username;

    private String userToken;

    private com.elrifen.ezreceipts.a_framework.storage.persisted.SubmissionResponseListener submissionListener;

    /**
     * The app's own handling of the answer for the session's current claim (dependent ids, the
     * invitation to rate the app, the submission token): the submit screen's listener has left
     * once the claim was saved.
     */
    private final ResponseListener currentClaimListener = new ResponseListener() {
        @Override
        public void onResponse(Response response) {
            if (!(response.getRequest() instanceof ClaimSubmitRequest)
                    || ServiceLocator.get(Session.class).getCurrentClaim() == null) {
                return;
            }
            if (submissionListener == null) {
                submissionListener = new com.elrifen.ezreceipts.a_framework.storage.persisted.SubmissionResponseListener();
            }
            submissionListener.onResponse(response);
        }
    };

    /**
     * Marks each stored claim with the server's answer: on the server, or failed.
     */
    private final ResponseListener outcomeListener = new ResponseListener() {
        @Override
        public void onResponse(Response response) {
            if (!(response.getRequest() instanceof ClaimSubmitRequest)) {
                return;
            }
            Claim claim = ((ClaimSubmitRequest) response.getRequest()).getClaim();
            claim.setStatus(response.getStatus() == Response.OK ? Claim.STATUS_IS_ON_SERVER : Claim.STATUS_FAIL);
            ServiceLocator.get(ClaimStore.class).modify(claim);
        }
    };

    public synchronized void setCredentials(String username, String userToken) {
        this.username = username;
        this.userToken = userToken;
    }

    /**
     * Forgets the credentials, so nothing more is submitted for the user who left.
     */
    public synchronized void clear() {
        this.username = null;
        this.userToken = null;
    }

    /**
     * Sends a saved claim with the signed-in user's session cookie; the answer is dispatched under
     * CommEvents.RECEIPT_RESOLVED. Nothing is sent while no user is signed in: the claim stays
     * pending in the store.
     */
    public synchronized void submit(Claim claim) {
        ClaimSubmitRequest request = userToken == null ? null : createRequest(claim);
        if (request == null) {
            return;
        }
        EventBus bus = ServiceLocator.get(EventBus.class);
        bus.subscribe(outcomeListener, CommEvents.RECEIPT_RESOLVED);
        bus.subscribe(currentClaimListener, CommEvents.RECEIPT_RESOLVED);
        bus.submitAsync(request);
    }

    /**
     * The multipart request of the claim's kind, at the claim submission link of the client
     * configuration where the kind has one, else at the request's own address (a claim made from a
     * card transaction, denied or needing its receipt: TransactionClaimSubmitRequest).
     */
    private ClaimSubmitRequest createRequest(Claim claim) {
        ClientConfiguration links = ServiceLocator.get(Session.class).getClientConfiguration();
        if (claim instanceof HMRClaim) {
            return new HmrClaimSubmitRequest(userToken, (HMRClaim) claim);
        }
        if (claim instanceof PayMeClaim) {
            return new PayMeClaimSubmitRequest(userToken, (PayMeClaim) claim);
        }
        if (claim instanceof PMPClaim) {
            return new PayMyProviderClaimSubmitRequest(userToken, (PMPClaim) claim);
        }
        if (claim instanceof HealthCareCardReceipt) {
            return new HealthCareCardReceiptSubmitRequest(userToken, (HealthCareCardReceipt) claim,
                    links.getClaimSubmissionUrl(ClaimSubmissionUrlType.HCCR));
        }
        if (claim instanceof CommuterClaim) {
            ClaimSubmissionUrlType type = claim.getBenefitTypeId() == ProgramType.PARKING.getBenefitTypeId()
                    ? ClaimSubmissionUrlType.COMM_PARKING : ClaimSubmissionUrlType.COMM_TRANSIT;
            return new CommuterClaimSubmitRequest(userToken, (CommuterClaim) claim, links.getClaimSubmissionUrl(type));
        }
        if (claim instanceof TransactionClaim) {
            return new TransactionClaimSubmitRequest(userToken, (TransactionClaim) claim);
        }
        if (claim instanceof WellnessClaim) {
            return new WellnessClaimSubmitRequest(userToken, (WellnessClaim) claim,
                    links.getClaimSubmissionUrl(ClaimSubmissionUrlType.WELL_PMB));
        }
        if (!(claim instanceof PmbClaim)) {
            return null;
        }
        PmbClaim pmbClaim = (PmbClaim) claim;
        ClaimSubmissionUrlType type = !pmbClaim.isHcClaim() ? ClaimSubmissionUrlType.DC_PMB
                : pmbClaim.getClaimAiStatus() == PmbClaim.ClaimAiStatus.EXPEDITED_FLOW ? ClaimSubmissionUrlType.HC_AI_PMB
                : ClaimSubmissionUrlType.HC_PMB;
        return new PmbClaimSubmitRequest(userToken, pmbClaim, links.getClaimSubmissionUrl(type));
    }
}
