package com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage;

import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest;

import java.util.List;

/**
 * The claim the wizard is making, kept in the session: started (or, for a held receipt, updated)
 * from a creation request, given files, or dropped.
 */
public interface ClaimLocalStorage {
    void attachFiles(ClaimCreationRequest request, List list);

    Object prepareClaim(ClaimCreationRequest request, String flowId);

    void clearCurrentClaim();
}
