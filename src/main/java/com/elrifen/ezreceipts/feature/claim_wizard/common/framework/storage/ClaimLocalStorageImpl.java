/*
 * Builds or updates the claim held in the shared Session that ServiceLocator returns; this class
 * keeps no state of its own. resolveClaim is the entry point. With no current claim, createClaim
 * maps the request type to a ClaimSubType, starts a submission flow in the session, and copies the
 * held receipt ids onto the new claim. With a current claim present, updateHeldClaim fills in its
 * description and attachment. clearCurrentClaim nulls the session claim, so the next resolveClaim
 * starts a fresh flow.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage;

import androidx.activity.d;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimSubType;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.bean.Files;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.bean.MyHeldHsaClaim;
import com.elrifen.ezreceipts.bean.PMPClaim;
import com.elrifen.ezreceipts.bean.PmpClaimSubType;
import com.elrifen.ezreceipts.bean.xml.HMHSAClaim;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage.ClaimLocalStorage;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest.ClaimCreationType;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimDescriptionRequest;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity.HeldHsaItem;
import locator.ServiceLocator;

import java.util.List;

import javax.inject.Inject;

public class ClaimLocalStorageImpl implements ClaimLocalStorage {

    @Inject
    public ClaimLocalStorageImpl() {
    }

    /**
     * Copies held receipt ids onto the session's current claim, cast to MyHeldHsaClaim. This
     * happens only for HEALTH_CARE_CLAIM, HEALTH_CARE_CARD_RECEIPT and PAY_ME, or for PMP whose
     * benefit type id is 5. For any other claim type the ids are dropped.
     */
    private void setHeldReceiptIds(ClaimSubType claimSubType, List<Long> heldReceiptIds) {
        final Session session = ServiceLocator.get(Session.class);
        final ClaimType claimType = claimSubType.getClaimType();
        // && binds tighter than ||, so the benefit type check and the cast to PmpClaimSubType run
        // only when the claim type is PMP.
        if(claimType == ClaimType.HEALTH_CARE_CLAIM || claimType == ClaimType.HEALTH_CARE_CARD_RECEIPT || claimType == ClaimType.PAY_ME ||
                claimType == ClaimType.PMP && ((PmpClaimSubType) claimSubType).getBenefitTypeId() == 5) {

            final MyHeldHsaClaim claim = (MyHeldHsaClaim) session.getCurrentClaim();
            claim.setMyHeldReceiptIds(heldReceiptIds);
        }
    }

    /**
     * Maps the creation type to a subtype, starts the session flow, and returns the claim that the
     * flow installed. For example, PAY_ME becomes new ClaimSubType(PAY_ME). PMP, PMP_ALT and
     * HSA_PMP all become PmpClaimSubType(5), and of these only HSA_PMP is then flagged with
     * setHSAPmp(true).
     */
    private Claim createClaim(ClaimCreationRequest request, String flowId) {
        ClaimSubType claimSubType = null;
        final Session session = ServiceLocator.get(Session.class);
        final ClaimCreationType heldHsaClaimType = request.getType();

        if (heldHsaClaimType == ClaimCreationType.HEALTH_CARE_CARD_RECEIPT) {
            claimSubType = new ClaimSubType(ClaimType.HEALTH_CARE_CARD_RECEIPT);
            // The current claim is read only after initClaimSubmissionFlow, because that call is
            // what installs the new claim the cast expects.
            session.initClaimSubmissionFlow(claimSubType, flowId);
            HealthCareCardReceipt healthCareCardReceipt = (HealthCareCardReceipt)session.getCurrentClaim();
            healthCareCardReceipt.setActualReceiptSelected(false);
        } else {
            if (heldHsaClaimType == ClaimCreationType.PAY_ME) {
                claimSubType = new ClaimSubType(ClaimType.PAY_ME);
            } else if (heldHsaClaimType == ClaimCreationType.HEALTH_CARE_CLAIM) {
                claimSubType = new ClaimSubType(ClaimType.HEALTH_CARE_CLAIM);
            } else if (heldHsaClaimType == ClaimCreationType.PMP ||
                    heldHsaClaimType == ClaimCreationType.PMP_ALT ||
                    heldHsaClaimType == ClaimCreationType.HSA_PMP) {
                claimSubType = new PmpClaimSubType(5);
            }
            // The HSA flag must be set after this call; setting it before would touch the claim
            // that the new flow replaces.
            session.initClaimSubmissionFlow(claimSubType, flowId);
            if (heldHsaClaimType == ClaimCreationType.HSA_PMP) {
                ((PMPClaim)session.getCurrentClaim()).setHSAPmp(true);
            }
        }

        // The held ids are applied last, so they land on the claim just created rather than on an
        // earlier one.
        setHeldReceiptIds(claimSubType, request.getHeldReceiptIds());

        return session.getCurrentClaim();
    }

    /**
     * Accepts only a current claim of type HOLD_MY_HSA_RECEIPT. It expects the request to be a
     * ClaimDescriptionRequest and copies its description onto the claim. The claim's files are
     * then replaced with a single FileItem built from the request's attachment path. Any other
     * claim type throws a RuntimeException and leaves the claim unchanged.
     */
    private Claim updateHeldClaim(ClaimCreationRequest request) {
        final Session session = ServiceLocator.get(Session.class);
        final Claim currentClaim = session.getCurrentClaim();

        if (currentClaim.getType() == ClaimType.HOLD_MY_HSA_RECEIPT) {
            final HMHSAClaim heldClaim = (HMHSAClaim)currentClaim;

            heldClaim.setDescription(((ClaimDescriptionRequest) request).getDescription());

            Files files = new Files();
            files.addItem(new FileItem(request.getAttachment().getPath()));
            heldClaim.setFiles(files);
        } else {
            int key;
            throw new RuntimeException(d.b(-34,
                    (key = d.a()) * 3 % key == 0 ? "\u0011=8((v~5sgghq7ftxf"
                    : d.b(109, "!&>niy|%| qqi>;y/t92a<o`uxp$?lf{&z'!!=j")));
        }

        return currentClaim;
    }

    /**
     * The raw list must hold HeldHsaItem elements, since each is cast on iteration. One FileItem
     * per attachment path replaces the current claim's files, so an empty list leaves the claim
     * with an empty Files. A missing current claim would raise a NullPointerException at setFiles.
     */
    @Override
    public void attachFiles(ClaimCreationRequest request, List list) {
        final Files files = new Files();
        final List<HeldHsaItem> heldHsaItems = (List<HeldHsaItem>) list;
        for (HeldHsaItem item : heldHsaItems) {
            files.addItem(new FileItem(item.getAttachment().getPath()));
        }
        final Claim currentClaim = ServiceLocator.get(Session.class).getCurrentClaim();
        currentClaim.setFiles(files);
    }

    @Override
    public Object prepareClaim(ClaimCreationRequest request, String flowId) {
        return resolveClaim(request, flowId);
    }

    /**
     * With the session claim set to null, the next resolveClaim takes the createClaim path and
     * starts a new flow.
     */
    @Override
    public void clearCurrentClaim() {
        final Session session = ServiceLocator.get(Session.class);
        session.setCurrentClaim(null);
    }

    public Claim getCurrentClaim() {
        return ServiceLocator.get(Session.class).getCurrentClaim();
    }

    /**
     * The same request is interpreted two ways: as a creation request when the session holds no
     * claim, or as a description update of the held claim when one exists.
     */
    public Claim resolveClaim(ClaimCreationRequest request, String flowId) {
        final Claim currentClaim = getCurrentClaim();
        if(currentClaim == null) {
            return createClaim(request, flowId);
        } else {
            return updateHeldClaim(request);
        }
    }
}
