/*
 * Unchecked exception with no members, built only through the default constructor.
 */
package com.elrifen.ezreceipts.bean;

public class BenefitMonthException extends RuntimeException {
}
