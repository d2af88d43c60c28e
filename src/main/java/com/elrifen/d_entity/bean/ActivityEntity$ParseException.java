/*
 * Memberless RuntimeException subclass that carries no extra data or behavior.
 */
package com.elrifen.d_entity.bean;

public class ActivityEntity$ParseException extends RuntimeException {
}
