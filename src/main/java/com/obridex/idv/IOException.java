/*
 * Declares an unchecked exception with only the implicit no-argument constructor; unimported uses
 * in this package get this type, not java.io's.
 */
package com.obridex.idv;

public class IOException extends RuntimeException {

}
