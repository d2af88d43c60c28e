/*
 * Unchecked exception type that carries no extra data or behavior.
 */
package com.elrifen.d_entity.bean;

public class CfmsSettingsEntity$ArrayOutOfBoundsException extends RuntimeException {
}
