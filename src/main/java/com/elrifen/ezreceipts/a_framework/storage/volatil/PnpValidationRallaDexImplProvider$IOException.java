package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Unchecked marker exception with no fields, caught by PnpValidationStoreProvider.
 */
public class PnpValidationRallaDexImplProvider$IOException extends RuntimeException {}
