package pindelivery

/** The screen's contract under the name its fragment imports. */
typealias OidcPinDeliveryOptionsView = contact.OidcPinDeliveryOptionsView
