/*
 * Unchecked exception that adds no state or behaviour to RuntimeException.
 */
package com.elrifen.framework.comm;

public class FilterFailure extends RuntimeException {
}
