/*
 * Binds the views of one inflated layout to typed fields, so callers reach its fourteen child
 * views and its RelativeLayout root without repeated lookups. inflate builds the view tree from
 * the fragment_add_receipts layout, optionally adds it to a parent, and hands it to bind. bind
 * looks up each child by resource id in a fixed order, then either builds the binding or stops at
 * the first missing view. The binding holds only final references and keeps no other state, so one
 * instance serves one inflated tree.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentAddReceiptsBinding$IOException;

public final class AddReceiptsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the passed view to RelativeLayout
   * before storing it here.
   */
  private final RelativeLayout root;

  public final MaterialButton actionButton1;

  public final MaterialButton actionButton2;

  public final MaterialButton actionButton3;

  public final LinearLayout col1;

  public final LinearLayout col2;

  public final MaterialTextView note1;

  public final MaterialTextView note2;

  public final MaterialTextView note3;

  public final MaterialTextView note4;

  public final MaterialTextView note5;

  public final MaterialTextView note6;

  public final MaterialTextView note7;

  public final MaterialTextView note8;

  public final MaterialTextView note9;

  /**
   * Private, so instances come only from bind; the argument order here differs from the lookup
   * order in bind, and fields of the same type would silently swap if the call in bind were
   * reordered.
   */
  private AddReceiptsBinding(RelativeLayout root,
      MaterialButton actionButton1,
      MaterialButton actionButton2,
      MaterialButton actionButton3,
      LinearLayout col1,
      LinearLayout col2,
      MaterialTextView note1,
      MaterialTextView note2,
      MaterialTextView note3,
      MaterialTextView note4,
      MaterialTextView note5,
      MaterialTextView note6,
      MaterialTextView note7,
      MaterialTextView note8,
      MaterialTextView note9) {
    this.root = root;
    this.actionButton1 = actionButton1;
    this.actionButton2 = actionButton2;
    this.actionButton3 = actionButton3;
    this.col1 = col1;
    this.col2 = col2;
    this.note1 = note1;
    this.note2 = note2;
    this.note3 = note3;
    this.note4 = note4;
    this.note5 = note5;
    this.note6 = note6;
    this.note7 = note7;
    this.note8 = note8;
    this.note9 = note9;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Resolves col1, col2, note1 to note9 and then the three action buttons with findChildViewById
   * on rootView; the first null result leaves the labelled block, and any views later in that
   * order are not looked up.
   */
  public static AddReceiptsBinding bind(View rootView) {
    try {
      // Reassigned before every lookup so that, after a break, it still holds the id of the view
      // that was not found.
      int id;
      // Leaving this block means the view with the current id was not found.
      missingId: {
        id = ResourceIds.col1;
        LinearLayout col1 = ViewBindings.findChildViewById(rootView, id);
        if (col1 == null) {
          break missingId;
        }
        id = ResourceIds.col2;
        LinearLayout col2 = ViewBindings.findChildViewById(rootView, id);
        if (col2 == null) {
          break missingId;
        }
        id = ResourceIds.note1;
        MaterialTextView note1 = ViewBindings.findChildViewById(rootView, id);
        if (note1 == null) {
          break missingId;
        }
        id = ResourceIds.note2;
        MaterialTextView note2 = ViewBindings.findChildViewById(rootView, id);
        if (note2 == null) {
          break missingId;
        }
        id = ResourceIds.note3;
        MaterialTextView note3 = ViewBindings.findChildViewById(rootView, id);
        if (note3 == null) {
          break missingId;
        }
        id = ResourceIds.note4;
        MaterialTextView note4 = ViewBindings.findChildViewById(rootView, id);
        if (note4 == null) {
          break missingId;
        }
        id = ResourceIds.note5;
        MaterialTextView note5 = ViewBindings.findChildViewById(rootView, id);
        if (note5 == null) {
          break missingId;
        }
        id = ResourceIds.note6;
        MaterialTextView note6 = ViewBindings.findChildViewById(rootView, id);
        if (note6 == null) {
          break missingId;
        }
        id = ResourceIds.note7;
        MaterialTextView note7 = ViewBindings.findChildViewById(rootView, id);
        if (note7 == null) {
          break missingId;
        }
        id = ResourceIds.note8;
        MaterialTextView note8 = ViewBindings.findChildViewById(rootView, id);
        if (note8 == null) {
          break missingId;
        }
        id = ResourceIds.note9;
        MaterialTextView note9 = ViewBindings.findChildViewById(rootView, id);
        if (note9 == null) {
          break missingId;
        }
        id = ResourceIds.actionButton1;
        MaterialButton actionButton1 = ViewBindings.findChildViewById(rootView, id);
        if (actionButton1 == null) {
          break missingId;
        }
        id = ResourceIds.actionButton2;
        MaterialButton actionButton2 = ViewBindings.findChildViewById(rootView, id);
        if (actionButton2 == null) {
          break missingId;
        }
        id = ResourceIds.actionButton3;
        MaterialButton actionButton3 = ViewBindings.findChildViewById(rootView, id);
        if (actionButton3 == null) {
          break missingId;
        }
        // Reached only when all fourteen lookups returned non-null; the cast requires the layout's
        // root to be a RelativeLayout, or a ClassCastException is thrown.
        return new AddReceiptsBinding((RelativeLayout) rootView, actionButton1, actionButton2, actionButton3, col1, col2, note1, note2, note3, note4, note5, note6, note7, note8, note9);
      }
      // Example: if note3 is absent, id equals ResourceIds.note3 here, and the message ends with
      // that resource's full name.
      Resources resources = rootView.getResources();
      // parseInt of "0" yields 0, so this always calls getResourceName(id), which throws
      // Resources.NotFoundException for an id with no resource.
      String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentAddReceiptsBinding$IOException e) {
      return null;
    }
  }

  /**
   * Inflates with attachToParent false so that the returned view is the layout root rather than
   * the parent, then adds it by hand when asked; parent must be non-null whenever attachToParent
   * is true.
   */
  public static AddReceiptsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.fragment_add_receipts, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
