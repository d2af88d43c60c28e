/*
 * Declares a memberless unchecked exception that extends RuntimeException directly.
 */
package com.elrifen.c_business.utils;

public class EnrolledPlansHelper$NullPointerException extends RuntimeException {
}
