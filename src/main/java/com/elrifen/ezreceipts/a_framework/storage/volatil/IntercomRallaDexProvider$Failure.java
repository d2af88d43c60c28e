/*
 * Empty RuntimeException subclass that carries no extra data or logic.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class IntercomRallaDexProvider$Failure extends RuntimeException {
}
