package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A request to start a claim of a kind, made from held receipts (their ids) and, where there is
 * one, an attached receipt file.
 */
public class ClaimCreationRequest {

    /** The kinds of claim the wizard starts. */
    public enum ClaimCreationType {
        HEALTH_CARE_CLAIM,
        HEALTH_CARE_CARD_RECEIPT,
        PAY_ME,
        PMP,
        PMP_ALT,
        HSA_PMP
    }

    private final ClaimCreationType type;
    private final List<Long> heldReceiptIds;
    private final File attachment;

    public ClaimCreationRequest(ClaimCreationType type, List<Long> heldReceiptIds, File attachment) {
        this.type = type;
        this.heldReceiptIds = heldReceiptIds != null ? heldReceiptIds : new ArrayList<>();
        this.attachment = attachment;
    }

    public ClaimCreationType getType() {
        return type;
    }

    public List<Long> getHeldReceiptIds() {
        return heldReceiptIds;
    }

    public File getAttachment() {
        return attachment;
    }
}
