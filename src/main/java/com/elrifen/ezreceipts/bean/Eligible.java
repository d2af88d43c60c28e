package com.elrifen.ezreceipts.bean;

/**
 * The answer to whether a claim item's choice (its dependent or expense type) can be claimed.
 */
public interface Eligible {

    boolean isEligible();
}
