package com.elrifen.ezreceipts.ui.view.claim_details;

/**
 * Unrelated to the java type of the same simple name, so catching that type misses this one.
 */
public class PMBPaymentDetailsView$IOException extends RuntimeException {
}
