package com.elrifen.ezreceipts.bean;

/**
 * The kinds of claims and receipts the app stores and submits. ClaimDAO stores the constant's
 * name and reads it back with valueOf.
 */
public enum ClaimType {
    HEALTH_CARE_CLAIM,
    DEPENDENT_CARE_CLAIM,
    COMMUTER_CLAIM,
    WELLNESS_CLAIM,
    HEALTH_CARE_CARD_RECEIPT,
    HOLD_MY_RECEIPTS,
    HOLD_MY_HSA_RECEIPT,
    PAY_ME,
    PMP,
    HC_PMB,
    DC_PMB,
    HC_PMP,
    DC_PMP,
    HCCR,
    HMR,
    COMMUTER,
    WELLNESS,
    DENIED_TRANSACTION,
    UNVERIFIED_TRANSACTION
}
