/*
 * Holds one public string constant, RISKID_MODULE.
 */
package com.obridex.accountprotection.constants;

public final class ConstantsKt {
    public static final java.lang.String RISKID_MODULE = "riskID";
}
