/*
 * Declares an unchecked exception that adds no fields or methods to RuntimeException.
 */
package com.obridex.idosdk.network.mobileapprove;

public class AuthMethodType$ArrayOutOfBoundsException extends RuntimeException {
}
