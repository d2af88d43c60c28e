/*
 * Unchecked exception subclass that only inherits the behavior of RuntimeException.
 */
package com.obridex.idv.databinding;

public class ViewIconWithTextBindingException extends RuntimeException {
}
