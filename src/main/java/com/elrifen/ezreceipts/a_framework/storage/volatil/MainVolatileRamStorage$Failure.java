/*
 * Bare RuntimeException subclass with no fields and no custom constructors.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class MainVolatileRamStorage$Failure extends RuntimeException {
}
