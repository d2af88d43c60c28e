/*
 * Defines a memberless RuntimeException subclass with no constructors.
 */
package com.elrifen.d_entity.bean;

public class ClaimAiStatus$ArrayOutOfBoundsException extends RuntimeException {
}
