package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity;

import java.io.File;

/**
 * A held receipt chosen for a claim: its id and its receipt file.
 */
public class HeldHsaItem {

    private final long id;
    private final File attachment;

    public HeldHsaItem(long id, File attachment) {
        this.id = id;
        this.attachment = attachment;
    }

    public long getId() {
        return id;
    }

    public File getAttachment() {
        return attachment;
    }
}
