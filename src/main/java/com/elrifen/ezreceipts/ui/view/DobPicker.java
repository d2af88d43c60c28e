package com.elrifen.ezreceipts.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrifen.d_entity.bean.WWDate;

/**
 * The date-of-birth picker's container in ppi_date_of_birth (DateOfBirthBinding holds it by type)
 * and on the wizard's more-information step: a field showing the date (MM/dd/yyyy) under its
 * hint; a tap opens the system date picker, and the picked date goes to the listener.
 */
public class DobPicker extends LinearLayout {

    /** Told of each date the user picks. */
    public interface OnDobChangedListener {
        void onDobChanged(WWDate wwDate);
    }

    private EditText field;
    private String hint;
    private WWDate current;

    public DobPicker(Context context) {
        super(context);
    }

    public DobPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the field with the hint and the date; invalid marks a date that is needed and not set.
     */
    public void setUp(OnDobChangedListener listener, WWDate dob, String hint, boolean invalid) {
        this.hint = hint;
        field = new EditText(getContext());
        field.setHint(hint);
        field.setFocusable(false);
        field.setOnClickListener(v -> {
            WWDate shown = current != null ? current : WWDate.fromMillisAssumingLocalTimeZone(System.currentTimeMillis());
            new DatePickerDialog(getContext(), (picker, year, month, day) -> listener.onDobChanged(new WWDate(year, month, day)),
                    shown.getYear(), shown.getMonth(), shown.getDay()).show();
        });
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh(invalid, dob);
    }

    /**
     * Shows the date; invalid with no date shows the hint as the field's error.
     */
    public void refresh(boolean invalid, WWDate dob) {
        current = dob;
        field.setText(dob == null ? "" : dob.toFormattedDate("MM/dd/yyyy"));
        field.setError(invalid && dob == null ? hint : null);
    }
}
