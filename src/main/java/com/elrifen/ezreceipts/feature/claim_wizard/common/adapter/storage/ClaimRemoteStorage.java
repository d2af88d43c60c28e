package com.elrifen.ezreceipts.feature.claim_wizard.common.adapter.storage;

import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.ClaimCreationRequest;
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.SubmissionResult;

import io.reactivex.Observable;

/**
 * Hands the wizard's claim, made from a creation request, in for submission
 * (ClaimRemoteStorageImpl); the observable gives the first answer.
 */
public interface ClaimRemoteStorage {
    Observable<SubmissionResult> createSubmission(ClaimCreationRequest request, String flowId);
}
