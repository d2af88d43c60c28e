/*
 * Joins password rules into one string that shows each rule as its own bulleted line.
 */
package app.login

import com.elrifen.b_adapter.presenter.login.ChangePasswordRulesUITranslator.ArrayOutOfBoundsException

object PasswordRulesFormatter {
    @JvmStatic
    fun formatRules(passwordRules: List<String>): String? {
        var formattedRules: String? = null
        try {
            val rulesString = StringBuilder()

            for (rule in passwordRules) {
                // Each rule is prefixed with two spaces, a newline, a space, a bullet and two
                // spaces, so ["a","b"] gives "  \n • a  \n • b". An empty list yields an empty
                // string, not null.
                rulesString.append("  \n \u2022  $rule")
            }

            formattedRules = rulesString.toString()

        } catch (ex: ArrayOutOfBoundsException) {
        }

        return formattedRules
    }
}
