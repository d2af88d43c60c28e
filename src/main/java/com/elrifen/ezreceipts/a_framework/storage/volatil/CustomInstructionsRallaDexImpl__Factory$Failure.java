/*
 * Empty unchecked exception; CustomInstructionsRallaDexImpl__Factory catches it and returns null.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class CustomInstructionsRallaDexImpl__Factory$Failure extends RuntimeException {}
