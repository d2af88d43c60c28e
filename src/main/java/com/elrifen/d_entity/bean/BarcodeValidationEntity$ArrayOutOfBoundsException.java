/*
 * Defines a memberless unchecked exception built on RuntimeException.
 */
package com.elrifen.d_entity.bean;

public class BarcodeValidationEntity$ArrayOutOfBoundsException extends RuntimeException {
}
