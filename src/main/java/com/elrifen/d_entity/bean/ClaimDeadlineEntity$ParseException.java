/*
 * Bare unchecked exception type that adds no state.
 */
package com.elrifen.d_entity.bean;

public class ClaimDeadlineEntity$ParseException extends RuntimeException {
}
