/*
 * Serializable partner record: name, sendsPnp text, last file received text.
 */
package app.obtaro

import java.io.Serializable

class PartnerInfo(
    var partnerName: String,
    var sendsPnp: String,
    var lastFileReceived: String
) : Serializable
