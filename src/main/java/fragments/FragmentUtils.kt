package fragments

import androidx.fragment.app.DialogFragment
import dialogs.DialogSetup

/** The amount dialog's window set-up (DialogSetup). */
object FragmentUtils {
    @JvmStatic
    fun setUp(fragment: DialogFragment) = DialogSetup.configure(fragment)
}
