/*
 * Declares an unchecked exception with no members beyond RuntimeException's.
 */
package com.elrifen.d_entity.bean;

public class FeedbackResponseEntity$NullPointerException extends RuntimeException {
}
