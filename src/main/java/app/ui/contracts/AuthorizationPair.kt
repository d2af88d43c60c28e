/*
 * Serializable pair holding one preference and one certification AuthorizationInfo; both
 * references stay replaceable after construction.
 */
package app.ui.contracts

import java.io.Serializable

class AuthorizationPair(
        preferenceAuthorization: AuthorizationInfo,
        certificationAuthorization: AuthorizationInfo
) : Serializable
{
   var certificationAuthorization = certificationAuthorization

   var preferenceAuthorization = preferenceAuthorization
}
