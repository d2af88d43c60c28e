/*
 * Reformats the field after every edit: digits are read as an amount whose last two are the
 * fraction, shown through BaseConstants.currencyFormat, and the button is enabled only for
 * non-zero amounts.
 */
package ui.textwatchers;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.elrifen.ezreceipts.ui.util.BaseConstants;

public class CurrencyInputWatcher extends TextChangeWatcher {
    private TextInputEditText input;
    private View button;

    public CurrencyInputWatcher(TextInputEditText input, View button) {
        this.input = input;
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder cleanString = new StringBuilder(s.toString().replaceAll("[^0-9]", ""));

        // Remove leading zeros
        while (cleanString.length() > 3 && cleanString.charAt(0) == '0') {
            cleanString.deleteCharAt(0);
        }

        // Pad with zeros if needed
        while (cleanString.length() < 3) {
            cleanString.insert(0, '0');
        }

        // Add decimal point
        int decimalPosition = cleanString.length() - 2;
        cleanString.insert(decimalPosition, '.');

        // Format as currency
        String formatted = BaseConstants.currencyFormat.format(Double.parseDouble(cleanString.toString()));

        // Remove listener temporarily to avoid infinite loop
        input.removeTextChangedListener(this);
        input.setText(formatted);
        input.addTextChangedListener(this);

        button.setEnabled(!formatted.equals(BaseConstants.currencyFormat.format(0)));

        // Move cursor to the end
        input.setSelection(formatted.length());
    }
}
