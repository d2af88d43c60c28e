package app.submit.model

import java.io.Serializable

// The item-details form state's list elements (SubmitFormState): no screen fills them yet.

/** A tag of the form. */
class AnEnumTag(val name: String) : Serializable

/** A message to draw the user's attention to. */
class AttentionMessage(val message: String) : Serializable

/** One entry of the claim's history. */
class ClaimHistoryItem(val text: String) : Serializable
