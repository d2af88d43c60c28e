/*
 * Holds typed references to the seven child views of the barcode scanner screen and to its
 * ConstraintLayout root. bind looks each child up by resource ID in a fixed order, casts it to its
 * expected widget class, and builds the binding only once every child is found. inflate creates
 * the layout and passes the new view through bind. A missing child ends in a NullPointerException
 * that names the absent ID. The one exception type caught around the lookups makes bind return
 * null instead, so callers of either factory must handle null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay;
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.processor.CameraSourcePreview;
import com.elrifen.ezreceipts.databinding.FragmentBarcodeScannerBinding$ArrayOutOfBoundsException;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

/**
 * View binding class for {@code fragment_barcode_scanner.xml}.
 */
public final class BarcodeScannerBinding implements ViewBinding {
    /**
     * The same View object that was passed to bind, cast to ConstraintLayout; it is reached from
     * outside only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and is filled from a lookup that passed its null check, so none
     * of them is null once the binding exists.
     */
    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final CameraSourcePreview cameraPreview;

    @NonNull
    public final GraphicOverlay graphicOverlay;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final MaterialTextView hintText;

    /**
     * Private, so instances come only from bind, which passes the views in exactly this parameter
     * order.
     */
    private BarcodeScannerBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaterialButton cancelButton,
                                  @NonNull MaterialButton confirmButton,
                                  @NonNull CameraSourcePreview cameraPreview,
                                  @NonNull GraphicOverlay graphicOverlay,
                                  @NonNull Guideline guideline,
                                  @NonNull MaterialTextView statusText,
                                  @NonNull MaterialTextView hintText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.cameraPreview = cameraPreview;
        this.graphicOverlay = graphicOverlay;
        this.guideline = guideline;
        this.statusText = statusText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @Nullable
    public static BarcodeScannerBinding bind(@NonNull View view) {
        // Set again before each lookup, so when a break leaves the labeled block it still holds
        // the ID that was not found, and the thrown message can name it.
        int id;
        try {
            // Each break missingId skips the remaining lookups and the return and lands on the
            // throw after the block. Reaching the return means all seven views were found. Because
            // the lookups run in this order, only the first absent view is reported.
            missingId: {
                id = ResourceIds.cancelButton;
                // If the view under this ID is not a MaterialButton, the cast throws
                // ClassCastException; the null check that follows does not cover that case.
                MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (cancelButton == null) {
                    break missingId;
                }

                id = ResourceIds.confirmButton;
                MaterialButton confirmButton = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (confirmButton == null) {
                    break missingId;
                }

                id = ResourceIds.cameraPreview;
                CameraSourcePreview cameraPreview = (CameraSourcePreview) ViewFinder.findChildViewById(view, id);
                if (cameraPreview == null) {
                    break missingId;
                }

                id = ResourceIds.graphicOverlay;
                GraphicOverlay graphicOverlay = (GraphicOverlay) ViewFinder.findChildViewById(view, id);
                if (graphicOverlay == null) {
                    break missingId;
                }

                id = ResourceIds.guideline;
                Guideline guideline = (Guideline) ViewFinder.findChildViewById(view, id);
                if (guideline == null) {
                    break missingId;
                }

                id = ResourceIds.statusText;
                MaterialTextView statusText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (statusText == null) {
                    break missingId;
                }

                id = ResourceIds.hintText;
                MaterialTextView hintText = (MaterialTextView) ViewFinder.findChildViewById(view, id);
                if (hintText == null) {
                    break missingId;
                }

                // The root is cast as well, so the view passed to bind must itself be a
                // ConstraintLayout.
                return new BarcodeScannerBinding((ConstraintLayout) view, cancelButton, confirmButton,
                        cameraPreview, graphicOverlay, guideline, statusText, hintText);
            }
            // Example: if confirmButton is absent, id still equals ResourceIds.confirmButton, and
            // getResourceName supplies its package:type/entry name. This is
            // java.lang.NullPointerException, not the type caught below, so it leaves bind.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } catch (FragmentBarcodeScannerBinding$ArrayOutOfBoundsException e) {
            // This is the only path on which bind returns null.
            return null;
        }
    }

    @Nullable
    public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false holds off
        // attaching; the attach is done by hand just below.
        View view = inflater.inflate(LayoutIds.barcodeScanner, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; a null parent makes this call
            // throw NullPointerException.
            parent.addView(view);
        }
        // The view is already attached at this point, so it stays in the parent even when bind
        // returns null or throws.
        return bind(view);
    }
}
