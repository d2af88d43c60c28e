package com.elrifen.ezreceipts.a_framework.api.bean.pick_and_process;

/**
 * Unchecked marker exception with no fields, caught by pnp.RolloverHeader.
 */
public class PnpHCCRClaimsListDTO$IOException extends RuntimeException {}
