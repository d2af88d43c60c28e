package phoneverification

/** The screen's contract under the name its fragment imports. */
typealias PhoneVerificationView = EnterPhoneVerificationView
