/*
 * Declares an unchecked exception type with no fields, constructors or methods.
 */
package com.elrifen.framework.logger;

public class Logger$ParseException extends RuntimeException {}
