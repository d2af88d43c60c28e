/*
 * Declares an unchecked exception subclass that inherits all its behavior from RuntimeException.
 */
package com.elrifen.framework.util;

public class ServiceRegistry$Exception extends RuntimeException {}
