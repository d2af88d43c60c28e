/*
 * Declares an unchecked exception that adds nothing to RuntimeException.
 */
package com.elrifen.d_entity.bean;

public class ConnectivityEntity$ArrayOutOfBoundsException extends RuntimeException {
}
