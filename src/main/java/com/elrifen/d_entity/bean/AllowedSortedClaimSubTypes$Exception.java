/*
 * Empty unchecked exception type that extends RuntimeException without additions.
 */
package com.elrifen.d_entity.bean;

public class AllowedSortedClaimSubTypes$Exception extends RuntimeException {
}
