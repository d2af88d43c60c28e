/*
 * Declares an unchecked exception that adds no fields or methods to RuntimeException.
 */
package com.obridex.idosdk.network.assertt;

public class IdoActionType$Exception extends RuntimeException {
}
