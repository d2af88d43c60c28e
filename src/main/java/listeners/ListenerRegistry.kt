package listeners

import androidx.fragment.app.DialogFragment
import dialogs.DialogSetup

/** The date dialog's window set-up (DialogSetup). */
object ListenerRegistry {
    @JvmStatic
    fun register(fragment: DialogFragment) = DialogSetup.configure(fragment)
}
