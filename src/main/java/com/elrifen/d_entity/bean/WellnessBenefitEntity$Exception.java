/*
 * Unchecked exception named in the catch clauses of the WellnessBenefitDetails setters.
 */
package com.elrifen.d_entity.bean;

public class WellnessBenefitEntity$Exception extends RuntimeException {
}
