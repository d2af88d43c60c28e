package com.elrifen.ezreceipts.a_framework.api.bean.pick_and_process;

/**
 * Unchecked marker exception with no fields, caught by pnp.PnpHccrClaims.
 */
public class PnpHCCRClaimsDTO$Exception extends RuntimeException {}
