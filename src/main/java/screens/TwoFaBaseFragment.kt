package screens

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import auth.twofa.SelfIdForm
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment

/**
 * Base of the two-factor self-identification screen: the form (first name, last name, SSN,
 * remember this device) whose continue button copies the fields into the screen's SelfIdForm and
 * hands over to onContinueClicked. Subclasses redraw from their state in onBack.
 */
abstract class TwoFaBaseFragment : BaseFragment<ViewBinding>() {

    abstract fun screenName(): String

    abstract fun onContinueClicked()

    /** Redraws the screen from its state. */
    abstract fun onBack()

    override fun getScreenName(): String = screenName()

    override fun getLayoutResId(): Int = R.layout.fragment_two_fa_self_id

    override fun initViews(view: View) {
        view.findViewById<View>(R.id.selfIdContinueButton).setOnClickListener {
            (viewState as? SelfIdForm)?.apply {
                firstName = view.findViewById<TextView>(R.id.selfIdFirstName).text.toString().trim()
                lastName = view.findViewById<TextView>(R.id.selfIdLastName).text.toString().trim()
                ssn = view.findViewById<TextView>(R.id.selfIdSsn).text.toString().trim()
                active = view.findViewById<CompoundButton>(R.id.selfIdRememberSwitch).isChecked
            }
            hideKeyboardFor(it)
            onContinueClicked()
        }
    }
}
