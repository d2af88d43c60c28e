/*
 * Declares an empty unchecked exception that extends RuntimeException.
 */
package com.elrifen.d_entity.bean;

public class AddressEntity$ArrayOutOfBoundsException extends RuntimeException {
}
