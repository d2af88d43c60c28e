package com.elrifen.ezreceipts.feature.claim_wizard.common.entity;

/**
 * Where a receipt image of a claim is kept: on the device, or on the server (a held receipt).
 */
public enum ImageSourceType {
    LOCAL,
    REMOTE
}
