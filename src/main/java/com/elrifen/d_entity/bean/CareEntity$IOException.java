/*
 * Declares an unchecked exception with no members of its own.
 */
package com.elrifen.d_entity.bean;

public class CareEntity$IOException extends RuntimeException {
}
