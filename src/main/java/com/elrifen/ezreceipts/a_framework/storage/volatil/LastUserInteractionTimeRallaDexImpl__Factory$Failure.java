/*
 * Empty unchecked exception; LastUserInteractionTimeRallaDexImpl__Factory catches it and returns
 * null.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class LastUserInteractionTimeRallaDexImpl__Factory$Failure extends RuntimeException {
}
