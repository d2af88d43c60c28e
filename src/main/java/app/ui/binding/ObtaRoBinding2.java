/*
 * Binds the not-covered pick-and-process screen. inflate creates
 * R.layout.fragment_pick_and_process_not_covered under a RelativeLayout root and passes it to
 * bind. bind resolves a header row, a header label, primary and secondary buttons, a RecyclerView
 * and a footer button by id. The lookups stop at the first absent view and throw a
 * NullPointerException naming it. Neither inflate nor bind is marked @NonNull, because bind can
 * return null and inflate returns whatever bind returns.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.databinding.FragmentObtaRoNotCoveredBinding$ArrayOutOfBoundsException;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ObtaRoBinding2 implements ViewBinding {
  private final RelativeLayout root;

  public final LinearLayout listHeader;

  public final MaterialTextView headerLabel;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final RecyclerView itemList;

  public final MaterialButton footerButton;

  /**
   * Private, so bind is the only way to build an instance. Each argument has passed its null check
   * in bind.
   */
  private ObtaRoBinding2(@NonNull RelativeLayout root,
      @NonNull LinearLayout listHeader, @NonNull MaterialTextView headerLabel,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull RecyclerView itemList, @NonNull MaterialButton footerButton) {
    this.root = root;
    this.listHeader = listHeader;
    this.headerLabel = headerLabel;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.itemList = itemList;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  public static ObtaRoBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. Since attaching happens by hand below,
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pick_and_process_not_covered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result unchanged, so a caller of inflate can also receive null.
    return bind(root);
  }

  /**
   * Returns null instead of a binding when a
   * FragmentObtaRoNotCoveredBinding$ArrayOutOfBoundsException is thrown during binding. A
   * missing view still throws.
   */
  public static ObtaRoBinding2 bind(@NonNull View rootView) {
    // The guarded block includes the final throw. Catching only the named exception type leaves
    // the missing-view NullPointerException uncaught.
    try {
      // id tracks the lookup in progress so a missing view can be named in the error.
      int id;
      // The checks run in field order: header row, header label, primary, secondary, list, then
      // footer. A layout lacking both buttons reports primaryButton.
      missingId: {
        id = R.id.listHeader;
        LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
        if (listHeader == null) {
          break missingId;
        }

        id = R.id.headerLabel;
        MaterialTextView headerLabel = ViewBindings.findChildViewById(rootView, id);
        if (headerLabel == null) {
          break missingId;
        }

        id = R.id.primaryButton;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
          break missingId;
        }

        id = R.id.secondaryButton;
        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
          break missingId;
        }

        id = R.id.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
          break missingId;
        }

        id = R.id.footerButton;
        MaterialButton footerButton = ViewBindings.findChildViewById(rootView, id);
        if (footerButton == null) {
          break missingId;
        }

        // Every lookup succeeded. The root must be a RelativeLayout, or the cast throws
        // ClassCastException.
        return new ObtaRoBinding2((RelativeLayout) rootView, listHeader, headerLabel,
            primaryButton, secondaryButton, itemList, footerButton);
      }
      Resources resources = rootView.getResources();
      String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
      // The message carries the resource name of the first id in lookup order that was not found.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentObtaRoNotCoveredBinding$ArrayOutOfBoundsException e) {
      // The exception is dropped without logging. Callers see only null and must check for it
      // before using any field.
      return null;
    }
  }
}
