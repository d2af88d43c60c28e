/*
 * Declares an unchecked exception type without any members of its own.
 */
package com.obridex.accountprotection.constants;

public class ConstantsKt$ParseException
    extends RuntimeException {}
