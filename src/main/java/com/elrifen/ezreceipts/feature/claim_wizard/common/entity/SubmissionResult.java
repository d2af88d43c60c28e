package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

/**
 * The answer to a claim handed in by ClaimRemoteStorage.createSubmission (the event bus's
 * response to the submission or its outcome).
 */
public class SubmissionResult {
}
