/*
 * Binds the camera scanner layout. inflate builds the tree, and bind looks up its six child views
 * in order, stopping at the first missing one and throwing with that view's resource name. The
 * found views reach the private constructor in a single call, so a binding object exists only when
 * every lookup succeeded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay;
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.processor.CameraSourcePreview;

/** Binding of fragment_barcode_scanner (the camera scanner screen). */
public final class FragmentBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  @NonNull
  public final GraphicOverlay cameraPreviewGraphicOverlay;

  @NonNull
  public final MaterialTextView hintText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton cancelButton;

  private FragmentBarcodeScannerBinding(@NonNull LinearLayout rootView,
      @NonNull CameraSourcePreview cameraPreview, @NonNull GraphicOverlay cameraPreviewGraphicOverlay,
      @NonNull MaterialTextView hintText, @NonNull MaterialTextView statusText,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraPreviewGraphicOverlay = cameraPreviewGraphicOverlay;
    this.hintText = hintText;
    this.statusText = statusText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so parent only supplies layout params. The next
    // step adds it when asked, and with a null parent that throws NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScannerBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the throw after it can read the last id tried.
    int id;
    // Any failed lookup breaks out of this block to the shared throw below. id is set before each
    // lookup, so after a break it still holds the id that was not found. For example, if hintText
    // is missing, the block exits with id equal to R.id.hintText, and the two views already found
    // are dropped.
    missingId: {
      id = R.id.cameraPreview;
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }
      id = R.id.cameraPreviewGraphicOverlay;
      GraphicOverlay cameraPreviewGraphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewGraphicOverlay == null) {
        break missingId;
      }
      id = R.id.hintText;
      MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      // Reached only when all six lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new FragmentBarcodeScannerBinding((LinearLayout) rootView, cameraPreview,
          cameraPreviewGraphicOverlay, hintText, statusText, confirmButton, cancelButton);
    }
    // Runs only after a break. getResourceName turns the failing int id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
