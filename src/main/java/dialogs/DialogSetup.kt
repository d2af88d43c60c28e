package dialogs

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Sets up a submit-flow dialog's window: as wide as the screen, its height its content's. */
object DialogSetup {
    @JvmStatic
    fun configure(fragment: DialogFragment) {
        fragment.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
