package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

import java.io.File;
import java.util.List;

/**
 * A request that also describes the claim (a held receipt's description).
 */
public class ClaimDescriptionRequest extends ClaimCreationRequest {

    private final String description;

    public ClaimDescriptionRequest(ClaimCreationType type, List<Long> heldReceiptIds, File attachment, String description) {
        super(type, heldReceiptIds, attachment);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
