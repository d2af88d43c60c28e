/*
 * Declares an unchecked exception type that adds nothing to RuntimeException.
 */
package com.obridex.accountprotection.crypto;

public class RiskIDCryptographyProvider$Exception
    extends RuntimeException {}
