/*
 * While the presenter's formatting flag is on, this watcher compares the number field with the
 * formatted form of the presenter's sequence. Once they differ, it turns formatting off and keeps
 * only the characters just typed.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import com.elrifen.ezreceipts.ui.listeners.SimpleTextWatcher

class InputFormatWatcher(
    private val loginFragment: LoginFragment
) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (loginFragment.loginPresenter!!.isFormatationOn) {
            if (s.toString() != loginFragment.changeSequence(loginFragment.loginPresenter!!.sequence)) {
                // Clearing the flag first means the setText below, which fires this watcher again,
                // skips the comparison.
                loginFragment.loginPresenter!!.isFormatationOn = false

                // keep only the newly entered characters and put the cursor at the end
                loginFragment.etNumber.setText(s.subSequence(start, start + count))
                loginFragment.etNumber.setSelection(loginFragment.etNumber.length())
            }
        }
    }
}
