/*
 * Saves the text before each change and sets changed when the new text differs from it;
 * afterTextChanged is an empty hook that subclasses override.
 */
package ui.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.elrifen.ezreceipts.ui.listeners.ReusableTextWatcher$ParseException;

public abstract class TextChangeWatcher implements TextWatcher {

    protected boolean changed;

    @Override
    public void afterTextChanged(Editable s) {
    }
    protected String previousText = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        try {
            previousText = s.toString();
        } catch (ReusableTextWatcher$ParseException e) {
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changed = !s.toString().equals(previousText);
    }
}
