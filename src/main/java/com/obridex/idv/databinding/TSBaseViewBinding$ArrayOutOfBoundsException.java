/*
 * Empty unchecked exception type: extends RuntimeException and declares no members.
 */
package com.obridex.idv.databinding;

public class TSBaseViewBinding$ArrayOutOfBoundsException extends RuntimeException {}
