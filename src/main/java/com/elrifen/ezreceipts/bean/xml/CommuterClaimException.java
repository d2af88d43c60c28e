/*
 * Unchecked exception with no state, caught around CommuterClaim's setters and
 * getBenefitMonthName.
 */
package com.elrifen.ezreceipts.bean.xml;

public class CommuterClaimException extends RuntimeException {
}
