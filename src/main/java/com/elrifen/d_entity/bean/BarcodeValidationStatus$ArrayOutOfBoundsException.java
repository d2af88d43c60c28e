/*
 * Bare unchecked exception type that adds no state or behavior.
 */
package com.elrifen.d_entity.bean;

public class BarcodeValidationStatus$ArrayOutOfBoundsException extends RuntimeException {
}
