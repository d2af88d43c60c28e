/*
 * Unchecked exception type with no state, built only on RuntimeException.
 */
package com.elrifen.c_business.utils;

public class TextUtilsKt$ParseException extends RuntimeException {
}
