package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The date-of-birth picker's container in ppi_date_of_birth (DateOfBirthBinding holds it by type
 * only; no built screen calls a member of it).
 */
public class DobPicker extends LinearLayout {
    public DobPicker(Context context) {
        super(context);
    }

    public DobPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
