/*
 * Unchecked and declares no constructors, so it carries no message or cause.
 */
package com.elrifen.d_entity.bean.oidc;

public class OidcFailedPasswordException extends RuntimeException {
}
