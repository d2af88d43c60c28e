/*
 * Unchecked exception with nothing beyond what RuntimeException already provides.
 */
package com.elrifen.framework.bean.persistence;

public class DAOFailure extends RuntimeException {
}
