/*
 * Keeps the clipboard away from a text field: long-press is turned off so the selection menu does
 * not open, and the cut, copy, paste and paste-as-plain-text actions are refused.
 */
package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * A text field whose text cannot be cut, copied or pasted.
 */
public class NoCopyEditText extends TextInputEditText {
    public NoCopyEditText(Context context) {
        super(context);
        setLongClickable(false);
    }

    public NoCopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.cut || id == android.R.id.copy || id == android.R.id.paste
                || id == android.R.id.pasteAsPlainText) {
            // Returning false reports the action as not handled, so the text and the clipboard
            // stay unchanged.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
