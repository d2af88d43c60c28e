/*
 * An unchecked marker exception; callers need not declare it in throws.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class MainVolatileRamStorage$NullPointerException extends RuntimeException {
}
