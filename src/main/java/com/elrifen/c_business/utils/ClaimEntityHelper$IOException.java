/*
 * Unchecked exception type that extends RuntimeException and declares no members.
 */
package com.elrifen.c_business.utils;

public class ClaimEntityHelper$IOException extends RuntimeException {
}
