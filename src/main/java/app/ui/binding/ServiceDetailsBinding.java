/*
 * Binds the service details layout: a RelativeLayout root and thirty-five child views. Most of the
 * children are eleven pairs of a TextInputEditText and a TextInputLayout that share a name stem;
 * the rest are titles, info texts, a clear button, a save button and a footer. bind looks the
 * children up in a fixed order that matches the constructor's parameters, not the field
 * declarations, and builds the binding only when all are found. A missing child throws with its ID
 * named, while the one caught exception type yields null. inflate creates the layout and calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentServiceDetailsBinding$ArrayOutOfBoundsException;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

/**
 * View binding class for {@code fragment_service_details.xml}.
 */
public final class ServiceDetailsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each input field here has a matching layout field found under its own ID. bind requires
     * both, so removing either from the layout makes bind throw.
     */
    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final TextInputEditText cityInput;

    @NonNull
    public final TextInputLayout cityLayout;

    @NonNull
    public final TextInputEditText zipInput;

    @NonNull
    public final TextInputLayout zipLayout;

    /**
     * infoText1 is looked up early, right after the zip pair, while infoText2 to infoText4 are the
     * last three lookups.
     */
    @NonNull
    public final MaterialTextView infoText1;

    /**
     * A child RelativeLayout; it is a different object from the root, which is also a
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout sectionLayout;

    /**
     * Found under ResourceIds.serviceAmountInput; the field name drops the service prefix.
     */
    @NonNull
    public final TextInputEditText amountInput;

    @NonNull
    public final TextInputLayout amountLayout;

    @NonNull
    public final TextInputEditText dateInput;

    @NonNull
    public final TextInputLayout dateLayout;

    /**
     * Declared after the date pair but looked up late, after footerText. Its place in the
     * constructor follows the lookup order, not this declaration.
     */
    @NonNull
    public final TextInputEditText timeInput;

    @NonNull
    public final TextInputLayout timeLayout;

    /**
     * Found under ResourceIds.serviceNoteInput, and its layout under serviceNoteLayout.
     */
    @NonNull
    public final TextInputEditText noteInput;

    @NonNull
    public final TextInputLayout noteLayout;

    @NonNull
    public final TextInputEditText taxInput;

    @NonNull
    public final TextInputLayout taxLayout;

    /**
     * Found under ResourceIds.serviceTitleText. It is the thirty-second lookup, well after
     * subtitleText, which is the thirteenth.
     */
    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final RelativeLayout actionLayout;

    /**
     * Cast to android.widget.ImageButton, so a Button under this ID would throw ClassCastException
     * rather than bind.
     */
    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final TextInputEditText vendorInput;

    @NonNull
    public final TextInputLayout vendorLayout;

    /**
     * bind casts this to MaterialButton, so the view under ResourceIds.saveButton must be a
     * MaterialButton or one of its subclasses.
     */
    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    /**
     * The email group has three views rather than a pair: emailText sits between emailInput and
     * emailLayout in declaration, lookup and parameter order.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final MaterialTextView emailText;

    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * A FrameLayout; footerText is looked up right after it.
     */
    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final MaterialTextView footerText;

    @NonNull
    public final MaterialTextView infoText2;

    @NonNull
    public final MaterialTextView infoText3;

    @NonNull
    public final MaterialTextView infoText4;

    /**
     * Parameters follow lookup order, which differs from field declaration order; for example,
     * subtitleText comes before timeInput here, and titleText comes near the end. Twenty-two
     * parameters are TextInputEditText or TextInputLayout, so a swapped argument compiles and
     * binds the wrong view.
     */
    private ServiceDetailsBinding(@NonNull RelativeLayout rootView,
                                  @NonNull TextInputEditText addressInput,
                                  @NonNull TextInputLayout addressLayout,
                                  @NonNull TextInputEditText cityInput,
                                  @NonNull TextInputLayout cityLayout,
                                  @NonNull TextInputEditText zipInput,
                                  @NonNull TextInputLayout zipLayout,
                                  @NonNull MaterialTextView infoText1,
                                  @NonNull RelativeLayout sectionLayout,
                                  @NonNull TextInputEditText amountInput,
                                  @NonNull TextInputLayout amountLayout,
                                  @NonNull TextInputEditText dateInput,
                                  @NonNull TextInputLayout dateLayout,
                                  @NonNull MaterialTextView subtitleText,
                                  @NonNull RelativeLayout actionLayout,
                                  @NonNull ImageButton clearButton,
                                  @NonNull TextInputEditText vendorInput,
                                  @NonNull TextInputLayout vendorLayout,
                                  @NonNull MaterialButton saveButton,
                                  @NonNull TextInputEditText phoneInput,
                                  @NonNull TextInputLayout phoneLayout,
                                  @NonNull TextInputEditText emailInput,
                                  @NonNull MaterialTextView emailText,
                                  @NonNull TextInputLayout emailLayout,
                                  @NonNull FrameLayout footerFrame,
                                  @NonNull MaterialTextView footerText,
                                  @NonNull TextInputEditText timeInput,
                                  @NonNull TextInputLayout timeLayout,
                                  @NonNull TextInputEditText noteInput,
                                  @NonNull TextInputLayout noteLayout,
                                  @NonNull TextInputEditText taxInput,
                                  @NonNull TextInputLayout taxLayout,
                                  @NonNull MaterialTextView titleText,
                                  @NonNull MaterialTextView infoText2,
                                  @NonNull MaterialTextView infoText3,
                                  @NonNull MaterialTextView infoText4) {
        // Assignments go by name, so their order does not matter; only the argument order in
        // bind's call must line up with the parameters.
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.cityInput = cityInput;
        this.cityLayout = cityLayout;
        this.zipInput = zipInput;
        this.zipLayout = zipLayout;
        this.infoText1 = infoText1;
        this.sectionLayout = sectionLayout;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.dateInput = dateInput;
        this.dateLayout = dateLayout;
        this.timeInput = timeInput;
        this.timeLayout = timeLayout;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.taxInput = taxInput;
        this.taxLayout = taxLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
        this.clearButton = clearButton;
        this.vendorInput = vendorInput;
        this.vendorLayout = vendorLayout;
        this.saveButton = saveButton;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.emailInput = emailInput;
        this.emailText = emailText;
        this.emailLayout = emailLayout;
        this.footerFrame = footerFrame;
        this.footerText = footerText;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Returns null only when the caught exception type is raised during the lookups; a missing
     * view throws instead.
     */
    @Nullable
    public static ServiceDetailsBinding bind(@NonNull View view) {
        // Updated before each lookup, so after a break it names the view that was not found.
        int id;
        try {
            // Any break jumps past the remaining lookups and the return to the throw after this
            // block; only the first absent view in this order is reported.
            missingId: {
                id = ResourceIds.addressInput;
                TextInputEditText addressInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (addressInput == null) {
                    break missingId;
                }

                id = ResourceIds.addressLayout;
                TextInputLayout addressLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (addressLayout == null) {
                    break missingId;
                }

                id = ResourceIds.cityInput;
                TextInputEditText cityInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (cityInput == null) {
                    break missingId;
                }

                id = ResourceIds.cityLayout;
                TextInputLayout cityLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (cityLayout == null) {
                    break missingId;
                }

                id = ResourceIds.zipInput;
                TextInputEditText zipInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (zipInput == null) {
                    break missingId;
                }

                id = ResourceIds.zipLayout;
                TextInputLayout zipLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (zipLayout == null) {
                    break missingId;
                }

                id = ResourceIds.infoText1;
                MaterialTextView infoText1 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (infoText1 == null) {
                    break missingId;
                }

                id = ResourceIds.sectionLayout;
                RelativeLayout sectionLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                if (sectionLayout == null) {
                    break missingId;
                }

                // The service prefix on the amount constants separates them from formAmountInput
                // and formAmountLayout, which the form entry binding uses.
                id = ResourceIds.serviceAmountInput;
                TextInputEditText amountInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (amountInput == null) {
                    break missingId;
                }

                id = ResourceIds.serviceAmountLayout;
                TextInputLayout amountLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (amountLayout == null) {
                    break missingId;
                }

                id = ResourceIds.dateInput;
                TextInputEditText dateInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (dateInput == null) {
                    break missingId;
                }

                id = ResourceIds.dateLayout;
                TextInputLayout dateLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (dateLayout == null) {
                    break missingId;
                }

                // subtitleText is found here, in the middle of the sequence, while titleText is
                // found near the end.
                id = ResourceIds.subtitleText;
                MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (subtitleText == null) {
                    break missingId;
                }

                id = ResourceIds.actionLayout;
                RelativeLayout actionLayout = (RelativeLayout) ViewFinder.findChildViewById(view, id);
                if (actionLayout == null) {
                    break missingId;
                }

                // The clear button comes right after actionLayout in both lookup and parameter
                // order.
                id = ResourceIds.clearButton;
                ImageButton clearButton = (ImageButton) ViewFinder.findChildViewById(view, id);
                if (clearButton == null) {
                    break missingId;
                }

                id = ResourceIds.vendorInput;
                TextInputEditText vendorInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (vendorInput == null) {
                    break missingId;
                }

                id = ResourceIds.vendorLayout;
                TextInputLayout vendorLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (vendorLayout == null) {
                    break missingId;
                }

                // Found between the vendor pair and the phone pair.
                id = ResourceIds.saveButton;
                MaterialButton saveButton = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (saveButton == null) {
                    break missingId;
                }

                id = ResourceIds.phoneInput;
                TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (phoneInput == null) {
                    break missingId;
                }

                id = ResourceIds.phoneLayout;
                TextInputLayout phoneLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (phoneLayout == null) {
                    break missingId;
                }

                id = ResourceIds.emailInput;
                TextInputEditText emailInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (emailInput == null) {
                    break missingId;
                }

                // The one email view that is a MaterialTextView; the cast fails if an edit text
                // sits under this ID.
                id = ResourceIds.emailText;
                MaterialTextView emailText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (emailText == null) {
                    break missingId;
                }

                id = ResourceIds.emailLayout;
                TextInputLayout emailLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (emailLayout == null) {
                    break missingId;
                }

                id = ResourceIds.footerFrame;
                FrameLayout footerFrame = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (footerFrame == null) {
                    break missingId;
                }

                id = ResourceIds.footerText;
                MaterialTextView footerText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (footerText == null) {
                    break missingId;
                }

                // The time pair is looked up after the footer, even though its fields are declared
                // next to the date pair.
                id = ResourceIds.timeInput;
                TextInputEditText timeInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (timeInput == null) {
                    break missingId;
                }

                id = ResourceIds.timeLayout;
                TextInputLayout timeLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (timeLayout == null) {
                    break missingId;
                }

                // Uses the service-prefixed note constants, as the amount pair does.
                id = ResourceIds.serviceNoteInput;
                TextInputEditText noteInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (noteInput == null) {
                    break missingId;
                }

                id = ResourceIds.serviceNoteLayout;
                TextInputLayout noteLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (noteLayout == null) {
                    break missingId;
                }

                id = ResourceIds.taxInput;
                TextInputEditText taxInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
                if (taxInput == null) {
                    break missingId;
                }

                id = ResourceIds.taxLayout;
                TextInputLayout taxLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
                if (taxLayout == null) {
                    break missingId;
                }

                // ResourceIds.serviceTitleText backs the titleText field.
                id = ResourceIds.serviceTitleText;
                MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ResourceIds.infoText2;
                MaterialTextView infoText2 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (infoText2 == null) {
                    break missingId;
                }

                id = ResourceIds.infoText3;
                MaterialTextView infoText3 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (infoText3 == null) {
                    break missingId;
                }

                // The last lookup; once this check passes, all thirty-five children have been
                // found.
                id = ResourceIds.infoText4;
                MaterialTextView infoText4 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (infoText4 == null) {
                    break missingId;
                }

                // Arguments are positional and must follow the constructor's parameter order,
                // which matches the lookup order above. The root cast requires the view given to
                // bind to be a RelativeLayout.
                return new ServiceDetailsBinding((RelativeLayout) view, addressInput, addressLayout,
                        cityInput, cityLayout, zipInput, zipLayout, infoText1, sectionLayout,
                        amountInput, amountLayout, dateInput, dateLayout, subtitleText, actionLayout,
                        clearButton, vendorInput, vendorLayout, saveButton, phoneInput, phoneLayout,
                        emailInput, emailText, emailLayout, footerFrame, footerText, timeInput, timeLayout,
                        noteInput, noteLayout, taxInput, taxLayout, titleText, infoText2, infoText3, infoText4);
            }
            // Example: if taxLayout is absent, the first thirty lookups succeed, id is left at
            // ResourceIds.taxLayout, and the message names that resource; the four later lookups
            // never run. This java.lang.NullPointerException is not the caught type, so it leaves
            // bind.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } catch (FragmentServiceDetailsBinding$ArrayOutOfBoundsException e) {
            // The only path on which bind returns null.
            return null;
        }
    }

    @Nullable
    public static ServiceDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent is used only for layout params; false defers the attach to the branch below.
        View view = inflater.inflate(LayoutIds.serviceDetails, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise this call throws
            // NullPointerException.
            parent.addView(view);
        }
        // The view is already attached, so a null result or an exception from bind still leaves it
        // in the parent.
        return bind(view);
    }
}
