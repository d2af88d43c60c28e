/*
 * Phone-verification passkey use case with no behaviour of its own; all of its logic comes from
 * LoginUseCaseImpl.
 */
package com.elrifen.c_business.passkey

import com.elrifen.c_business.login.LoginUseCaseImpl
import javax.inject.Inject
import passkeyusecases.EnterPhoneVerificationUseCase

class EnterPhoneVerificationUseCaseImpl @Inject constructor() : LoginUseCaseImpl(),
    EnterPhoneVerificationUseCase {
    class ArrayOutOfBoundsException : RuntimeException()
}
