/*
 * Gives typed access to the views of the authorization layout, so callers avoid repeated ID
 * lookups. inflate builds the view tree from LayoutIds.pp_authorization, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required child by resource ID and either
 * builds the immutable binding or throws an exception naming the first ID it could not find. bind
 * can also be called alone on a tree inflated elsewhere, as long as its root is a ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.PrefAndCertAuthorizationLayout;

public final class AuthorizationBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is the same object as scrollView, because that
   * field is just this root cast to ScrollView.
   */
  private final ScrollView rootView;

  public final ImageView icon;

  public final MaterialTextView subtitle;

  public final View separator2;

  public final View separator3;

  public final LinearLayout buttonBar;

  public final PrefAndCertAuthorizationLayout authLayout;

  public final ScrollView scrollView;

  public final MaterialTextView title;

  public final RelativeLayout separator1;

  public final LinearLayout container;

  private AuthorizationBinding(ScrollView rootView, ImageView icon,
      MaterialTextView subtitle, View separator2, View separator3,
      LinearLayout buttonBar, PrefAndCertAuthorizationLayout authLayout,
      ScrollView scrollView, MaterialTextView title, RelativeLayout separator1,
      LinearLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.buttonBar = buttonBar;
    this.authLayout = authLayout;
    this.scrollView = scrollView;
    this.title = title;
    this.separator1 = separator1;
    this.container = container;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets the inflater derive layout params from parent
   * without adding the view. The view is added only afterwards, when attachToParent is true, and
   * then parent must not be null. Binding runs after the view is attached, so a missing ID throws
   * with the view already sitting in parent.
   */
  public static AuthorizationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pp_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AuthorizationBinding bind(View rootView) {
    // missing resource IDs will throw NPE
    int id;
    // Each step stores its ID in id before searching, so after a break the code below the block
    // reports exactly the lookup that failed. For example, if icon is found but subtitle is not,
    // id still holds ResourceIds.subtitle.
    missingId: {
      id = ResourceIds.icon;
      // findChildViewById is generic, so a view that has the right ID but a different class fails
      // with ClassCastException at this assignment instead of taking the missing-ID path.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = ResourceIds.separator_3;
      View separator3 = ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = ResourceIds.auth_button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = ResourceIds.auth_layout;
      PrefAndCertAuthorizationLayout authLayout = ViewBindings.findChildViewById(rootView, id);
      if (authLayout == null) {
        break missingId;
      }

      // the scroll view is the root itself
      ScrollView scrollView = (ScrollView) rootView;

      id = ResourceIds.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.separator_1;
      RelativeLayout separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = ResourceIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // If the layout's top view is not a ScrollView, this root cast throws ClassCastException
      // rather than the missing-ID exception.
      return new AuthorizationBinding((ScrollView) rootView, icon, subtitle, separator2,
          separator3, buttonBar, authLayout, scrollView, title, separator1, container);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
