/*
 * Declares an unchecked exception type with no fields, constructors or methods.
 */
package com.elrifen.c_business.utils;

public class BenefitsHelper$NullPointerException extends RuntimeException {
}
