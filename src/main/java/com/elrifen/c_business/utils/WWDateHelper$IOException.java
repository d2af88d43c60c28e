/*
 * Declares a bare unchecked exception that adds nothing to RuntimeException.
 */
package com.elrifen.c_business.utils;

public class WWDateHelper$IOException extends RuntimeException {
}
