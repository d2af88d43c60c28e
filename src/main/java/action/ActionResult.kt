package action

/** The result a journey action answers with. */
typealias ActionResult = result.Result
