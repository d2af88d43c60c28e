/*
 * Holds typed references to a header layout's root RelativeLayout, one LinearLayout and three
 * MaterialTextViews, all resolved once from a view that is already inflated. bind looks up each
 * child by resource id in a fixed order and stops at the first one that comes back null. It then
 * throws a NullPointerException naming that id's resource. Only when all four are found does it
 * build the binding through the private constructor. There is no inflate method here, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class HeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout headerContainer;

  public final MaterialTextView primaryText;

  public final MaterialTextView secondaryText;

  public final MaterialTextView tertiaryText;

  private HeaderBinding(RelativeLayout rootView, LinearLayout headerContainer,
      MaterialTextView primaryText, MaterialTextView secondaryText, MaterialTextView tertiaryText) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is header_container, primary_text, secondary_text, tertiary_text. If several are
   * absent, only the first in that order is reported. For example, with both primary_text and
   * tertiary_text missing, the message names primary_text.
   */
  public static HeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.header_container;
      LinearLayout headerContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.primary_text;
      MaterialTextView primaryText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      MaterialTextView secondaryText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      MaterialTextView tertiaryText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The cast assumes the root is itself a RelativeLayout. Any other root type fails here with
      // ClassCastException, after every child was found.
      return new HeaderBinding((RelativeLayout) rootView, headerContainer, primaryText, secondaryText, tertiaryText);
    }
    // Reached only through a break, so id still holds the failing lookup. getResourceName turns it
    // into the package:type/entry form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
