package com.elrifen.ezreceipts.a_framework.storage.volatil;

/**
 * Unchecked marker exception with no fields, caught by ResumeSessionStoreProvider.
 */
public class ResumeSessionRallaDexProvider$Exception extends RuntimeException {}
