/*
 * A mutable holder for the Intercom user's identity, account ids and benefit-account strings, with
 * every field defaulting to empty or zero.
 */
package app.intercom

data class IntercomAttributesInfo(
  var userId: String = "",
  var userHash: String = "",
  var distributorId: Int = 0,
  var employerId: Int = 0,
  var memberId: Int = 0,
  var hcfsa: String = "",
  var lpHcfsa: String = "",
  var dcfsa: String = "",
  var hra: String = "",
  var esp: String = "",
  var hsa: String = "",
  var platform: String = "",
)
