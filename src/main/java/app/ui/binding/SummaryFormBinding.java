/*
 * Binds a RelativeLayout summary screen built from a title, a subtitle, three included sub-layouts
 * and a submit button. inflate builds the views from LayoutIds.summaryForm and passes the root to
 * bind. bind finds plain views by id. For each included section, it finds the section's root view
 * and hands it to that section's own binding class: LinearListBinding, IncludeListBinding and
 * ProviderListBinding. The summary is built only after all six lookups succeed. A missing id
 * throws NullPointerException with that id's resource name. A
 * FragmentPnpSummaryBinding$ParseException raised in the try yields null, so inflate and bind are
 * @Nullable.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentPnpSummaryBinding$ParseException;

public final class SummaryFormBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * A nested binding rather than a view: it wraps the firstSection root through
     * LinearListBinding.bind, so its children are reached through this field.
     */
    @NonNull
    public final LinearListBinding firstSection;

    /**
     * Nested binding built by IncludeListBinding.bind from the secondSection root.
     */
    @NonNull
    public final IncludeListBinding secondSection;

    /**
     * Nested binding built by ProviderListBinding.bind from the thirdSection root.
     */
    @NonNull
    public final ProviderListBinding thirdSection;

    @NonNull
    public final MaterialButton submitButton;

    private SummaryFormBinding(@NonNull RelativeLayout rootView, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull LinearListBinding firstSection, @NonNull IncludeListBinding secondSection, @NonNull ProviderListBinding thirdSection, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.submitButton = submitButton;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @Nullable
    public static SummaryFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.summaryForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static SummaryFormBinding bind(@NonNull View rootView) {
        String missingId;
        try {
            // id is set before every lookup, so a failed check leaves it naming the missing view.
            // For example, if the title, subtitle and first section exist but the second section
            // does not, id ends as ResourceIds.secondSection.
            int id = ResourceIds.summaryTitle;
            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.summarySubtitle;
                MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.firstSection;
                    // Fetched as a plain View because it is the root of an included layout, not a
                    // widget with its own field type.
                    View viewFirstSection = ViewBindings.findChildViewById(rootView, id);
                    if (viewFirstSection != null) {
                        // The section's own bind runs before the next summary lookup, so anything
                        // it throws leaves this method before the second section is checked,
                        // unless it is of the caught type.
                        LinearListBinding firstSection = LinearListBinding.bind(viewFirstSection);
                        if (Integer.parseInt("0") != 0) {
                            firstSection = null;
                            id = 1;
                        } else {
                            id = ResourceIds.secondSection;
                        }
                        View viewSecondSection = ViewBindings.findChildViewById(rootView, id);
                        if (viewSecondSection != null) {
                            // Built from the second included root in the same way as the first
                            // section.
                            IncludeListBinding secondSection = IncludeListBinding.bind(viewSecondSection);
                            if (Integer.parseInt("0") != 0) {
                                secondSection = null;
                                id = 1;
                            } else {
                                id = ResourceIds.thirdSection;
                            }
                            View viewThirdSection = ViewBindings.findChildViewById(rootView, id);
                            if (viewThirdSection != null) {
                                // The third section is bound the same way; the submit button is
                                // checked only after all three sections are bound.
                                ProviderListBinding thirdSection = ProviderListBinding.bind(viewThirdSection);
                                if (Integer.parseInt("0") != 0) {
                                    thirdSection = null;
                                    id = 1;
                                } else {
                                    id = ResourceIds.submitButton;
                                }
                                MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                if (submitButton != null) {
                                    // The cast requires the layout root to be a RelativeLayout;
                                    // the three nested bindings are stored as built.
                                    return new SummaryFormBinding((RelativeLayout) rootView, titleText, subtitleText, firstSection, secondSection, thirdSection, submitButton);
                                }
                            }
                        }
                    }
                }
            }
            Resources resources = rootView.getResources();
            if (Integer.parseInt("0") != 0) {
                missingId = null;
            } else {
                missingId = resources.getResourceName(id);
            }
            // The message gives the resource name of the failing id.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (FragmentPnpSummaryBinding$ParseException unused) {
            // Exceptions of the caught type make the method return null.
            return null;
        }
    }
}
