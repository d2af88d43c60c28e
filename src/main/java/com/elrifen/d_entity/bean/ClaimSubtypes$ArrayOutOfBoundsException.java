/*
 * Defines a memberless unchecked exception extending RuntimeException directly.
 */
package com.elrifen.d_entity.bean;

public class ClaimSubtypes$ArrayOutOfBoundsException extends RuntimeException {
}
