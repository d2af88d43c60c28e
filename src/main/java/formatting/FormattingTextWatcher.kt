package formatting

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.phone.TextFormatter
import com.elrifen.ezreceipts.ui.util.BaseConstants
import java.math.BigDecimal

/**
 * Keeps an amount field in the form "$1,234.56" while the user types: the digits entered read as
 * cents. The callback gets the formatted text after each edit.
 */
class FormattingTextWatcher(
    private val editText: EditText,
    private val callback: TextFormatter.StringCallback
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val digits = s.toString().filter { it.isDigit() }
        val amount = if (digits.isEmpty()) BigDecimal.ZERO else BigDecimal(digits).movePointLeft(2)
        val formatted = "$" + BaseConstants.AMOUNT_FORMAT.format(amount)
        if (formatted != s.toString()) {
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        callback.accept(formatted)
    }
}
