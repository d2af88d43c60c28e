package com.elrifen.ezreceipts.ui.util;

/**
 * How a claim's service date is chosen: one date, or a start and an end date (the health care
 * account requires a service end date).
 */
public enum DateSelectionType {
    SINGLE_DATE,
    DATE_RANGE
}
