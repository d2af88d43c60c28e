/*
 * Declares an unchecked exception with no members beyond the implicit no-argument constructor.
 */
package com.obridex.idv.databinding;

public class TSSelfieCameraViewLayoutBindingException extends RuntimeException {
}
