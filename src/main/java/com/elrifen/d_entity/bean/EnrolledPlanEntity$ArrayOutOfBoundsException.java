/*
 * Defines an empty RuntimeException subclass carrying no extra data.
 */
package com.elrifen.d_entity.bean;

public class EnrolledPlanEntity$ArrayOutOfBoundsException extends RuntimeException {
}
