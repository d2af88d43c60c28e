package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Unchecked marker exception with no fields or message of its own (caught by ClaimsAiStoreProvider).
 */
public class ClaimsAiRallaDexImplStorageProvider$NullPointerException extends RuntimeException {}
