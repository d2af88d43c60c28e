/*
 * Binds one inflated fragment_select_patient_pnp layout to typed references: a button, a
 * SelectedClaimsView, an inner ConstraintLayout, a title and a RecyclerView, all under a
 * ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and passes it to
 * bind. bind resolves the five children by id, throws naming the first one absent, and returns
 * null if the caught exception type escapes the lookups.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.SelectedClaimsView;
import com.elrifen.ezreceipts.databinding.FragmentSelectPatientPnpBinding$IOException;

public final class SelectPatientBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final MaterialButton materialButton;

  public final SelectedClaimsView mergingMessage;

  /**
   * A ConstraintLayout child, separate from the root, which is also a ConstraintLayout.
   */
  public final ConstraintLayout contentLayout;

  public final MaterialTextView titleText;

  public final RecyclerView recyclerView;

  private SelectPatientBinding(ConstraintLayout root,
      MaterialButton materialButton,
      SelectedClaimsView mergingMessage,
      ConstraintLayout contentLayout,
      MaterialTextView titleText,
      RecyclerView recyclerView) {
    this.root = root;
    this.materialButton = materialButton;
    this.mergingMessage = mergingMessage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookup order is materialButton, mergingMessage, contentLayout, titleText, recyclerView; a
   * missing view stops the sequence, and id then holds that view's id.
   */
  public static SelectPatientBinding bind(View rootView) {
    try {
      int id;
      // Leaving this block means the view with the current id was not found.
      missingId: {
        id = ResourceIds.materialButton;
        MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
        if (materialButton == null) {
          break missingId;
        }
        id = ResourceIds.mergingMessage;
        SelectedClaimsView mergingMessage = ViewBindings.findChildViewById(rootView, id);
        if (mergingMessage == null) {
          break missingId;
        }
        id = ResourceIds.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }
        id = ResourceIds.titleText;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }
        id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }
        // Reached only when all five lookups succeed; the cast requires the root to be a
        // ConstraintLayout.
        return new SelectPatientBinding((ConstraintLayout) rootView, materialButton, mergingMessage, contentLayout, titleText, recyclerView);
      }
      Resources resources = rootView.getResources();
      // parseInt of "0" yields 0, so getResourceName(id) always supplies the name used in the
      // message.
      String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentSelectPatientPnpBinding$IOException e) {
      return null;
    }
  }

  /**
   * Inflates with attachToParent false so that bind receives the layout root itself, then adds it
   * to parent when asked; parent must be non-null in that case.
   */
  public static SelectPatientBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.fragment_select_patient_pnp, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
