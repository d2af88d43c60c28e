package com.elrifen.ezreceipts.ui.util;

/**
 * Which date of the claim the wizard's date step picks.
 */
public enum DateType {
    SERVICE_DATE,
    AS_OF_DATE,
    START_DATE,
    END_DATE,
    CARD_USE_DATE
}
