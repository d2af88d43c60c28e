package app.ui.contracts

import com.elrifen.d_entity.bean.AuthorizationMessages
import com.elrifen.d_entity.bean.ProfileOptionEntity

object EmailPreferencesMapper {

    /**
     * If an authorization block is missing, the result gets an empty description and an empty item
     * list, never null.
     */
    fun mapAuthorizations(emailAuthAndCert: AuthorizationMessages): AuthorizationPair {
        val preferenceAuth =  AuthorizationInfo()
        preferenceAuth.description = emailAuthAndCert.preferenceAuthorization?.title ?: ""
        preferenceAuth.items = emailAuthAndCert.preferenceAuthorization?.messages ?: emptyList()

        val certificationAuth = AuthorizationInfo()
        certificationAuth.description = emailAuthAndCert.certificationAuthorization?.title ?: ""
        certificationAuth.items = emailAuthAndCert.certificationAuthorization?.messages ?: emptyList()

        return AuthorizationPair(
                preferenceAuthorization = preferenceAuth,
                certificationAuthorization = certificationAuth
        )
    }

    /**
     * Fields map one to one: timestamp becomes id, visible becomes enabled, and required becomes
     * selected. Order and count are kept.
     */
    fun mapOptions(profileOptions: List<ProfileOptionEntity>): List<KeyParameters> =
            profileOptions
                    .map {
                        val option = KeyParameters()
                        option.label = it.label
                        option.id = it.timestamp
                        option.enabled = it.visible
                        option.selected = it.isRequired
                        option
                    }


}
