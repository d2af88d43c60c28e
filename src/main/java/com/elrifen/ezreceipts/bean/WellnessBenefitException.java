/*
 * Unchecked exception with no members of its own; WellnessBenefit's setters catch it.
 */
package com.elrifen.ezreceipts.bean;

public class WellnessBenefitException extends RuntimeException {

}
