/*
 * Unchecked exception with no fields, caught and ignored throughout the review screen.
 */
package com.elrifen.ezreceipts.ui.activity;

public class ReviewClaimException extends RuntimeException {
}
