/*
 * Binds the barcode scan results screen: a ScrollView root, a title, three buttons, a LinearLayout
 * container and three value texts. bind finds the eight children in a fixed order, casts each one,
 * and builds the binding only when all are present; inflate creates the layout and then calls
 * bind. A missing child produces a NullPointerException naming its ID. The one exception type
 * caught around the lookups turns into a null result, so both factories are marked Nullable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentBarcodeScanResultsBinding$NullPointerException;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

/**
 * View binding class for {@code fragment_barcode_scan_results.xml}.
 */
public final class ScanResultsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ScrollView; it is returned by getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Like every public field here, it is final and comes from a lookup that passed its null
     * check.
     */
    @NonNull
    public final MaterialTextView titleText;

    /**
     * Typed as android.widget.Button, so the cast in bind also accepts subclasses such as
     * MaterialButton.
     */
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final LinearLayout resultsContainer;

    /**
     * The three value texts are looked up in numeric order, one after another, at the end of bind.
     */
    @NonNull
    public final MaterialTextView valueText1;

    @NonNull
    public final MaterialTextView valueText2;

    @NonNull
    public final MaterialTextView valueText3;

    /**
     * Private, so instances come only from bind; the three Button parameters share a type, so
     * their order in the call must match here.
     */
    private ScanResultsBinding(@NonNull ScrollView rootView,
                               @NonNull MaterialTextView titleText,
                               @NonNull Button firstButton,
                               @NonNull Button secondButton,
                               @NonNull Button thirdButton,
                               @NonNull LinearLayout resultsContainer,
                               @NonNull MaterialTextView valueText1,
                               @NonNull MaterialTextView valueText2,
                               @NonNull MaterialTextView valueText3) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.resultsContainer = resultsContainer;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @Nullable
    public static ScanResultsBinding bind(@NonNull View view) {
        // Reassigned before every lookup, so after a break it names the view that could not be
        // found.
        int id;
        try {
            // Any break leaves this block for the throw after it; reaching the return means all
            // eight views were found, and only the first missing one is ever reported.
            missingId: {
                // The constant is scanTitleText while the field is titleText; a rename in the
                // layout must follow the constant.
                id = ResourceIds.scanTitleText;
                MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ResourceIds.firstButton;
                Button firstButton = (Button) ViewFinder.findChildViewById(view, id);
                if (firstButton == null) {
                    break missingId;
                }

                id = ResourceIds.secondButton;
                Button secondButton = (Button) ViewFinder.findChildViewById(view, id);
                if (secondButton == null) {
                    break missingId;
                }

                id = ResourceIds.thirdButton;
                Button thirdButton = (Button) ViewFinder.findChildViewById(view, id);
                if (thirdButton == null) {
                    break missingId;
                }

                id = ResourceIds.resultsContainer;
                LinearLayout resultsContainer = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (resultsContainer == null) {
                    break missingId;
                }

                id = ResourceIds.valueText1;
                MaterialTextView valueText1 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (valueText1 == null) {
                    break missingId;
                }

                id = ResourceIds.valueText2;
                MaterialTextView valueText2 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (valueText2 == null) {
                    break missingId;
                }

                id = ResourceIds.valueText3;
                MaterialTextView valueText3 = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (valueText3 == null) {
                    break missingId;
                }

                // The root cast requires the view given to bind to be a ScrollView itself.
                return new ScanResultsBinding((ScrollView) view, titleText, firstButton, secondButton,
                        thirdButton, resultsContainer, valueText1, valueText2, valueText3);
            }
            // Example: if resultsContainer is absent, the four earlier lookups succeed and id
            // stays at ResourceIds.resultsContainer. The unqualified NullPointerException is
            // java.lang's, a different class from the one caught below, so it leaves bind.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } catch (FragmentBarcodeScanResultsBinding$NullPointerException e) {
            // The only path on which bind returns null.
            return null;
        }
    }

    @Nullable
    public static ScanResultsBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // parent only supplies layout params here; false defers the attach to the branch below.
        View view = inflater.inflate(LayoutIds.scanResults, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        // The view stays attached even if bind then returns null or throws.
        return bind(view);
    }
}
