package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.entity;

/** Orders of the held HSA receipts list: by date saved, by processed status, by processed date, by description. */
public enum OrderType {
    MOST_RECENT_BY_DATE,
    OLDEST_FIRST_BY_DATE,
    PROCESSED_FIRST_BY_STATUS,
    NOT_PROCESSED_FIRST_BY_STATUS,
    MOST_RECENT_PROCESSED_DATE,
    OLDEST_FIRST_PROCESSED_DATE,
    DESCRIPTION_A_Z,
    DESCRIPTION_Z_A
}
