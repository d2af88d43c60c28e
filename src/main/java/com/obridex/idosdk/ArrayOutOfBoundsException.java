/*
 * Declares an unchecked exception with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.obridex.idosdk;

public class ArrayOutOfBoundsException extends RuntimeException{

}
