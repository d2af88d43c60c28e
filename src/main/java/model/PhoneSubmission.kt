package model

/** The phone the user typed, as the delivery option the presenter sends. */
typealias PhoneSubmission = auth.twofa.DeliveryMethod
