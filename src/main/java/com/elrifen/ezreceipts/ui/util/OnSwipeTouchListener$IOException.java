/*
 * Extends RuntimeException rather than java.io.IOException, so it needs no throws clause.
 */
package com.elrifen.ezreceipts.ui.util;

public class OnSwipeTouchListener$IOException extends RuntimeException {
}
