/*
 * Bare unchecked exception that HideUnhideClaimState's hashCode and toString catch, falling back
 * to 0 and null.
 */
package com.elrifen.d_entity.bean;

public class HideUnhideClaimEntity$Exception extends RuntimeException {
}
