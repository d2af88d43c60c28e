package phoneverification

/** The presenter's contract under the name the screen injects. */
typealias PhoneVerificationPresenter = EnterPhoneVerificationPresenter
