/*
 * Collects typed references to the date-picker screen's root RelativeLayout and its four required
 * children, so callers use fields instead of repeated id lookups. inflate builds the view tree
 * from LayoutIds.datePicker and passes its root to bind. bind looks up each child by id in a fixed
 * order and either returns a filled binding or throws, naming the first id it could not find. Only
 * bind constructs instances, and every field is final, so a binding never changes after it is
 * built.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class DatePickerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DatePicker datePicker;

    /**
     * Filled from the shared ResourceIds.actionButton id rather than an id named after this field,
     * so changing that id in the layout affects this field.
     */
    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Filled from the shared ResourceIds.label id.
     */
    @NonNull
    public final MaterialTextView messageText;

    private DatePickerBinding(@NonNull RelativeLayout rootView, @NonNull DatePicker datePicker, @NonNull MaterialButton confirmButton, @NonNull ScrollView scrollView, @NonNull MaterialTextView messageText) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.confirmButton = confirmButton;
        this.scrollView = scrollView;
        this.messageText = messageText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.datePicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatePickerBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a null check fails it still holds the id
        // that failed. For example, if the picker is present but the button is absent, id ends as
        // ResourceIds.actionButton.
        int id;
        id = ResourceIds.datePicker;
        DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
        if (datePicker != null) {
            id = ResourceIds.actionButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = ResourceIds.scrollView;
                ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView != null) {
                    id = ResourceIds.label;
                    MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
                    if (messageText != null) {
                        // All four children were found; the cast now requires the inflated root to
                        // be a RelativeLayout, and any other root type throws ClassCastException
                        // here.
                        return new DatePickerBinding((RelativeLayout) rootView, datePicker, confirmButton, scrollView, messageText);
                    }
                }
            }
        }
        String missingId2;
        int parseInt = Integer.parseInt("0");
        Resources resources = rootView.getResources();
        if (parseInt != 0) {
            missingId2 = null;
        } else {
            missingId2 = resources.getResourceName(id);
        }
        // getResourceName turns the failing int id into a package:type/entry name, so the message
        // identifies the view by name rather than by number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
