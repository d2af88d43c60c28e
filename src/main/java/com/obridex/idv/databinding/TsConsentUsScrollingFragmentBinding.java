/*
 * Binds the views of the ts_consent_us_scrolling_fragment layout to typed final fields, so callers
 * can reach them without their own lookups. Either inflate overload inflates the layout and hands
 * the new root to bind. bind resolves ten children by ID, fails on the first one that is absent,
 * and only then calls the private constructor. The root LinearLayout fills both the private
 * rootView and the public consentUsScrollingContainer field, so the two refer to one object.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.identityverification.ui.customviews.common.TSIconWithTextView;
import com.obridex.identityverification.ui.smartui.views.buttons.SmartUIButton;
import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUIContentTextView;
import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

public final class TsConsentUsScrollingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout consentUsScrollingContainer;

  @NonNull
  public final ImageButton tsConsentDismiss;

  @NonNull
  public final TSIconWithTextView tsConsentIcon1;

  @NonNull
  public final TSIconWithTextView tsConsentIcon2;

  @NonNull
  public final LinearLayout tsConsentIcons;

  @NonNull
  public final TextView tsConsentMessage;

  @NonNull
  public final TSSmartUITitleTextView tsConsentTitle;

  @NonNull
  public final TextView tsConsentUiCustomMessage;

  @NonNull
  public final TSSmartUIContentTextView tsConsentUiDescription;

  @NonNull
  public final SmartUIButton tsConsentUsAccept;

  @NonNull
  public final ConstraintLayout tsTitleAndCloseContainer;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up argument
   * against null; the constructor stores them without checks of its own.
   */
  private TsConsentUsScrollingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout consentUsScrollingContainer, @NonNull ImageButton tsConsentDismiss,
      @NonNull TSIconWithTextView tsConsentIcon1, @NonNull TSIconWithTextView tsConsentIcon2,
      @NonNull LinearLayout tsConsentIcons, @NonNull TextView tsConsentMessage,
      @NonNull TSSmartUITitleTextView tsConsentTitle,
      @NonNull TextView tsConsentUiCustomMessage,
      @NonNull TSSmartUIContentTextView tsConsentUiDescription,
      @NonNull SmartUIButton tsConsentUsAccept,
      @NonNull ConstraintLayout tsTitleAndCloseContainer) {
    this.rootView = rootView;
    this.consentUsScrollingContainer = consentUsScrollingContainer;
    this.tsConsentDismiss = tsConsentDismiss;
    this.tsConsentIcon1 = tsConsentIcon1;
    this.tsConsentIcon2 = tsConsentIcon2;
    this.tsConsentIcons = tsConsentIcons;
    this.tsConsentMessage = tsConsentMessage;
    this.tsConsentTitle = tsConsentTitle;
    this.tsConsentUiCustomMessage = tsConsentUiCustomMessage;
    this.tsConsentUiDescription = tsConsentUiDescription;
    this.tsConsentUsAccept = tsConsentUsAccept;
    this.tsTitleAndCloseContainer = tsTitleAndCloseContainer;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout; the cast in bind ensures the root has
   * that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is not added
   * anywhere.
   */
  @NonNull
  public static TsConsentUsScrollingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsConsentUsScrollingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always left false here and done by addView below, so the value returned is the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.ts_consent_us_scrolling_fragment, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child is reported only once the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static TsConsentUsScrollingFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block with id still holding the ID just searched, skipping the return
    // and reaching the throw below.
    missingId: {
      // The root is cast before any child lookup, so a root that is not a LinearLayout fails here
      // with ClassCastException rather than the missing-ID error.
      LinearLayout consentUsScrollingContainer = (LinearLayout) rootView;

      id = R.id.ts_consent_dismiss;
      ImageButton tsConsentDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentDismiss == null) {
        break missingId;
      }

      id = R.id.ts_consent_icon1;
      TSIconWithTextView tsConsentIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentIcon1 == null) {
        break missingId;
      }

      id = R.id.ts_consent_icon2;
      TSIconWithTextView tsConsentIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentIcon2 == null) {
        break missingId;
      }

      id = R.id.ts_consent_icons;
      LinearLayout tsConsentIcons = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentIcons == null) {
        break missingId;
      }

      id = R.id.ts_consent_message;
      TextView tsConsentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentMessage == null) {
        break missingId;
      }

      id = R.id.ts_consent_title;
      TSSmartUITitleTextView tsConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentTitle == null) {
        break missingId;
      }

      id = R.id.ts_consent_ui_custom_message;
      TextView tsConsentUiCustomMessage = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentUiCustomMessage == null) {
        break missingId;
      }

      id = R.id.ts_consent_ui_description;
      TSSmartUIContentTextView tsConsentUiDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentUiDescription == null) {
        break missingId;
      }

      id = R.id.ts_consent_us_accept;
      SmartUIButton tsConsentUsAccept = ViewBindings.findChildViewById(rootView, id);
      if (tsConsentUsAccept == null) {
        break missingId;
      }

      id = R.id.ts_title_and_close_container;
      ConstraintLayout tsTitleAndCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (tsTitleAndCloseContainer == null) {
        break missingId;
      }

      // Reached only if all ten lookups found a view; rootView is cast again for the private
      // field.
      return new TsConsentUsScrollingFragmentBinding((LinearLayout) rootView,
          consentUsScrollingContainer, tsConsentDismiss, tsConsentIcon1, tsConsentIcon2,
          tsConsentIcons, tsConsentMessage, tsConsentTitle, tsConsentUiCustomMessage,
          tsConsentUiDescription, tsConsentUsAccept, tsTitleAndCloseContainer);
    }
    // getResourceName turns the numeric ID into a name such as package:id/ts_consent_icon2. If
    // ts_consent_icon2 were the first child absent, the message would end with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the caller sees which layout
    // child was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
