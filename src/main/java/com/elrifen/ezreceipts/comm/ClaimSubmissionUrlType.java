package com.elrifen.ezreceipts.comm;

/**
 * The claim submission links of the client configuration; ClientConfiguration keeps one URL per
 * constant.
 */
public enum ClaimSubmissionUrlType {
    COMM_PARKING,
    COMM_TRANSIT,
    DC_PMB,
    HC_PMB,
    HC_AI_PMB,
    WELL_PMB,
    HCCR
}
