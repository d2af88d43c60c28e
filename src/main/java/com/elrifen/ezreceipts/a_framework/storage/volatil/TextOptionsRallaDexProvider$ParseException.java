package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Caught by TextOptionsStoreProvider; nothing throws it.
 */
public class TextOptionsRallaDexProvider$ParseException extends RuntimeException {
}
