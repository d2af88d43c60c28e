package com.elrifen.ezreceipts.ui.activity;

/**
 * Whether a date chosen on a wizard date step can be claimed: VALID, in the future, outside every
 * plan of the claim's benefit type, within an expired plan whose claims deadline passed, or an end
 * date before the start date.
 */
public enum DateEligibility {
    VALID,
    FUTURE_DATE,
    NO_PLANS,
    DEADLINE_MISSED,
    END_BEFORE_START
}
