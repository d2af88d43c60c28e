package passkeyusecases

import com.elrifen.c_business.login.LoginUseCase

/**
 * The phone-verification step's use case (EnterPhoneVerificationUseCaseImpl): the login use case,
 * whose behaviour it inherits whole.
 */
interface EnterPhoneVerificationUseCase : LoginUseCase
