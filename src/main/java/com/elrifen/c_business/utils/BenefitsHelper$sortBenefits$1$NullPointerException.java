/*
 * Defines a bare RuntimeException subclass that adds no state or behavior.
 */
package com.elrifen.c_business.utils;

public class BenefitsHelper$sortBenefits$1$NullPointerException extends RuntimeException {
}
