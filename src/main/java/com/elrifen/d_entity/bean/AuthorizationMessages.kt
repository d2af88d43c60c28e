/*
 * Pairs two optional MessageEntity values, one for certification and one for preference, and gives
 * the pair value semantics: equals compares both fields, hashCode mixes them with the usual 31
 * multiplier, and toString prints both. Both fields are mutable vars, so an instance's hash
 * changes if a field is reassigned after it is stored in a hash-based collection.
 */
package com.elrifen.d_entity.bean

public class AuthorizationMessages public constructor(
    public var certificationAuthorization: MessageEntity? = null,
    public var preferenceAuthorization: MessageEntity? = null
) {

    public override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        if (other == null || other !is AuthorizationMessages) {
            return false
        }
        if (this.certificationAuthorization !=
                ((other as AuthorizationMessages)).certificationAuthorization) {
            return false
        }
        if (this.preferenceAuthorization !=
                (other as AuthorizationMessages).preferenceAuthorization) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int
    {
        // A null field counts as 0, so two instances with both fields null are equal and both hash
        // to 0.
        var result: Int = this.certificationAuthorization?.hashCode() ?: 0
        result = 31 * result + (this.preferenceAuthorization?.hashCode() ?: 0)
        return result
    }


    public override fun toString(): String
    {
        return "AuthorizationMessagesEntity(certificationAuthorization=" +
                this.certificationAuthorization + ", preferenceAuthorization=" +
                this.preferenceAuthorization + ")"
    }
}
