package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Unchecked marker exception with no fields, caught by BarcodeScannerStoreProvider.
 */
public class BarcodeScannerRallaDexProvider$NullPointerException extends RuntimeException {}
