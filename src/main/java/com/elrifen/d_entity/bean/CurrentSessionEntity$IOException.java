/*
 * Defines a memberless RuntimeException subclass with no constructors.
 */
package com.elrifen.d_entity.bean;

public class CurrentSessionEntity$IOException extends RuntimeException {
}
