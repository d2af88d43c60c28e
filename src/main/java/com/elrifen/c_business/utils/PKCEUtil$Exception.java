/*
 * Defines an empty RuntimeException subclass with no fields or methods.
 */
package com.elrifen.c_business.utils;

public class PKCEUtil$Exception extends RuntimeException {
}
