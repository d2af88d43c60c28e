package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Unchecked marker exception with no fields, caught by PnpAutoPayOptionsStoreProvider.
 */
public class PnpAutoPayOptionsRallaDexImplProvider$ParseException extends RuntimeException {}
