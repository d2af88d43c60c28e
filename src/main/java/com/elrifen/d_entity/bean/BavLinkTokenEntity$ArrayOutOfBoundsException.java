/*
 * Unchecked exception type with no fields, constructors or methods.
 */
package com.elrifen.d_entity.bean;

public class BavLinkTokenEntity$ArrayOutOfBoundsException extends RuntimeException {
}
