/*
 * Changes a password through ChangePasswordRepository. When the server reports success, the new
 * password is copied into the stored login settings, but only if those settings belong to the same
 * user and that user has biometrics or a PIN set up. The username comes from the temp user of a
 * login in progress, falling back to the last username, and it also selects which password rules
 * are loaded.
 */
package com.elrifen.c_business.login

import app.repository.TempUserRepository
import repository.ChangePasswordRepository
import repository.LoginRepository
import repository.PasswordRulesRepository
import com.elrifen.d_entity.bean.NewPasswordEntity
import io.reactivex.Single
import javax.inject.Inject
import io.reactivex.functions.Consumer
import result.Result

/**
 * Use case for changing a password.
 */
class ChangePasswordUseCaseImpl @Inject constructor() : ChangePasswordUseCase {

    @Inject
    lateinit var changePasswordRepository: ChangePasswordRepository
    @Inject
    lateinit var passwordRulesRepository: PasswordRulesRepository
    @Inject
    lateinit var loginRepository: LoginRepository
    @Inject
    lateinit var tempUserRepository: TempUserRepository

    companion object {

        /**
         * Swallows only ChangePasswordArrayException thrown by the stored-password update.
         */
        private fun updateStoredCredentials(
            impl: ChangePasswordUseCaseImpl,
            username: String, newPassword: String
        ) {
            try {
                impl.updateStoredPassword(username, newPassword)
            } catch (e: ChangePasswordArrayException) {}
        }
    }

    override fun changePassword(newPassword: NewPasswordEntity): Single<*> {
        // doOnSuccess runs before subscribers receive the value and passes it on unchanged. A
        // non-Result value makes the cast throw ClassCastException, which the catch does not
        // cover.
        return changePasswordRepository.changePassword(newPassword)!!.doOnSuccess(object : Consumer<Any?> {
            override fun accept(o: Any?) {
                try {
                    val voidResultEntity = o as Result
                    if (voidResultEntity.isSuccessful) {
                        updateStoredCredentials(this@ChangePasswordUseCaseImpl, newPassword.username, newPassword.newPassword)
                    }
                } catch (e: ChangePasswordIoException) {}
            }
        })
    }

    /**
     * The name typed for the login in progress (its password expired), else the signed-in user's.
     * Returns null when the lookup throws ChangePasswordArrayException.
     */
    override fun currentUsername(): String? {
        return try {
            tempUserRepository.getTempUser().username.ifEmpty { loginRepository.getLastUsername() }
        } catch (e: ChangePasswordArrayException) {
            null
        }
    }

    override fun getPasswordRules(): Single<*>? {
        return try {
            // A null username makes !! throw NullPointerException, which escapes the catch.
            passwordRulesRepository.getPasswordRules(currentUsername()!!)
        } catch (e: ChangePasswordArrayException) {
            null
        }
    }

    private fun updateStoredPassword(username: String?, newPassword: String) {
        val loginSettingsEntity = loginRepository.getPersistentLoginSettings()
        // Example: settings stored for userA with biometrics on get the new password when userA
        // changes it. A change for userB, or settings with neither biometrics nor a PIN, leave the
        // stored settings untouched.
        if ((loginSettingsEntity != null) &&
            (loginSettingsEntity.isBiometricsEnabled || loginSettingsEntity.pin.isNotEmpty()) &&
            (String(loginSettingsEntity.username!!) == username)) {
            loginSettingsEntity.password = newPassword.toCharArray()
            // This is LoginRepository.saveLoginSettings, so the password set above is stored as
            // is.
            loginRepository.saveLoginSettings(loginSettingsEntity)
        }
    }
}
