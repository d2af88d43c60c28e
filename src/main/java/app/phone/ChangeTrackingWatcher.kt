/*
 * A TextWatcher base that snapshots the text before each edit, so subclasses can tell real changes
 * from no-op ones.
 */
package app.phone

import android.text.Editable
import android.text.TextWatcher

abstract class ChangeTrackingWatcher : TextWatcher {
    private var previousText: String? = null

    // True when the last edit actually changed the text
    protected var isTextChanged = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previousText = s.toString()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Replacing text with identical content leaves the flag false.
        isTextChanged = s.toString() != previousText
    }

    override fun afterTextChanged(s: Editable) {
    }
}
