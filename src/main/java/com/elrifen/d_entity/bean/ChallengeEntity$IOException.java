/*
 * Declares an empty unchecked exception built on RuntimeException.
 */
package com.elrifen.d_entity.bean;

public class ChallengeEntity$IOException extends RuntimeException {
}
