/*
 * Unchecked exception declaring no members; throwing it needs no throws clause.
 */
package com.elrifen.ezreceipts.analytics;

public class AnalyticsHelper$NullPointerException extends RuntimeException {
}
